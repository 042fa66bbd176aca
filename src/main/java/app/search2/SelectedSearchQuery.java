/*
 * Callable behind the LiveData of selected instant_search rows. While the LiveData is observed,
 * the invalidation tracker re-runs call() after instant_search changes, and each run queries
 * through the DAO's database and maps rows to SearchEntry objects. The same bound query serves
 * every run and goes back to Room's pool only from finalize().
 */
package app.search2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectedSearchQuery implements Callable {
    public final InstantSearchDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SelectedSearchQuery(InstantSearchDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // Only the cursor is closed after each run; the query stays unreleased because the next
        // invalidation runs it again.
        Cursor cur = dao.database.query(query);
        try {
            final int indexName = CursorUtil.getColumnIndexOrThrow(cur, "name");
            final int indexDesc = CursorUtil.getColumnIndexOrThrow(cur, "desc");
            final int indexUrl = CursorUtil.getColumnIndexOrThrow(cur, "url");
            final int indexSelected = CursorUtil.getColumnIndexOrThrow(cur, "selected");
            final List result = new ArrayList(cur.getCount());
            String item_name;
            String item_desc;
            String item_url;
            boolean item_selected;
            while(cur.moveToNext()) {
                item_name = cur.isNull(indexName) ? null : cur.getString(indexName);
                item_desc = cur.isNull(indexDesc) ? null : cur.getString(indexDesc);
                item_url = cur.isNull(indexUrl) ? null : cur.getString(indexUrl);
                // The inserter and update statement store selected as 0 or 1; any nonzero value
                // maps to true.
                item_selected = cur.getInt(indexSelected) != 0;
                result.add(new SearchEntry(item_name, item_desc, item_url, item_selected));
            }
            return result;
        } finally {
            cur.close();
        }
    }

    // The query is reused on every re-run of the observed result, so it is released only here.
    @Override
    public final void finalize() {
        query.release();
    }
}
