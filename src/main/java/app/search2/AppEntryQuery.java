/*
 * Runs a prepared Room query once against the database held by the given HomeAppDaoImpl and turns
 * each returned row into an AppEntry of package name and name, returned as a list.
 */
package app.search2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppEntryQuery implements Callable {
    public final HomeAppDaoImpl dao;
    public final RoomSQLiteQuery query;

    public AppEntryQuery(HomeAppDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Cursor cur = dao.database.query(query);
        try {
            // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
            // throws if the result lacks either column.
            final int indexPackageName = CursorUtil.getColumnIndexOrThrow(cur, "packageName");
            final int indexName = CursorUtil.getColumnIndexOrThrow(cur, "name");
            // Sized to the row count; an empty result gives an empty list, never null.
            final List result = new ArrayList(cur.getCount());
            String item_packageName;
            String item_name;
            while(cur.moveToNext()) {
                item_packageName = cur.isNull(indexPackageName) ? null : cur.getString(indexPackageName);
                item_name = cur.isNull(indexName) ? null : cur.getString(indexName);
                result.add(new AppEntry(item_packageName, item_name));
            }
            return result;
        } finally {
            // release() runs after every call, even on exception, unlike the observed queries.
            cur.close();
            query.release();
        }
    }
}
