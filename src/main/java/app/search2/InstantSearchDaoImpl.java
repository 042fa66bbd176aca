/*
 * Implements InstantSearchDao over the instant_search table of a Room database. Reads take a
 * RoomSQLiteQuery from Room's pool, bind parameters and run a Callable through CoroutinesRoom,
 * with the result delivered on the given continuation. Writes reuse the insert adapter and two
 * shared statements created once in the constructor, each inside an explicit transaction. The two
 * observe methods instead return LiveData backed by SelectedSearchQuery and UnselectedSearchQuery,
 * which the invalidation tracker re-runs after instant_search is written. Every read maps the
 * columns name, desc, url and selected into SearchEntry, with selected stored as an integer.
 */
package app.search2;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstantSearchDaoImpl implements InstantSearchDao {
    // Shared with SelectedSearchQuery and UnselectedSearchQuery, which read it through this DAO.
    public final RoomDatabase database;
    public final InstantSearchInserter insertAdapter;
    // Created once per DAO; each shared statement hands out its compiled statement through
    // acquire() and takes it back through release().
    public final UpdateSelectedStatement updateStatement;
    public final DeleteByNameStatement deleteStatement;

    public InstantSearchDaoImpl(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new InstantSearchInserter(database);
        this.updateStatement = new UpdateSelectedStatement(database);
        this.deleteStatement = new DeleteByNameStatement(database);
    }

    @Override
    public Object getAll(Continuation<? super List<SearchEntry>> continuation) {
        // The second argument of acquire is the number of bind parameters, 0 here because the
        // query has none.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM instant_search", 0);
        // Passed to CoroutinesRoom so that cancelling the coroutine can also cancel the running
        // query.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cur = database.query(query);
                try {
                    // Indices are resolved by name, so the column order of SELECT * does not
                    // matter; a missing column throws.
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
                        // selected is stored as an integer: 0 reads as false and any other value
                        // as true, so a row bound with 1 by insert or setSelected reads back true.
                        item_selected = cur.getInt(indexSelected) != 0;
                        result.add(new SearchEntry(item_name, item_desc, item_url, item_selected));
                    }
                    return result;
                } finally {
                    cur.close();
                    // release() runs after close on both paths, so this query serves this one call
                    // only.
                    query.release();
                }
            }
        };
        // false means the read is not wrapped in a transaction; the list arrives on the
        // continuation.
        return CoroutinesRoom.execute(database, false, cancellationSignal,
                callable, continuation);
    }

    @Override
    public Object exists(String name, Continuation<? super Boolean> continuation) {
        // EXISTS yields one row holding 1 if any row has the name, else 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT EXISTS(SELECT * FROM instant_search WHERE name = ?)", 1);
        // A null name binds NULL, and in SQL "name = NULL" matches no row, so exists(null) reads 0
        // and gives false.
        if(name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cur = database.query(query);
                try {
                    final Boolean result;
                    // Trace: a first row with value 1 gives Boolean.TRUE and value 0 gives FALSE;
                    // a NULL column or no row gives null.
                    if(cur.moveToFirst()) {
                        final Integer temp_result;
                        if(cur.isNull(0)) {
                            temp_result = null;
                        } else {
                            temp_result = cur.getInt(0);
                        }
                        result = temp_result != null ? temp_result != 0 : null;
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cur.close();
                    query.release();
                }
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal,
                callable, continuation);
    }

    @Override
    public LiveData<List<SearchEntry>> observeSelected() {
        // The query is not released here; it passes to SelectedSearchQuery, which releases it in
        // finalize().
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM instant_search WHERE selected = 1", 0);
        // The table list tells the invalidation tracker which writes trigger a re-run; insert,
        // setSelected and deleteByName all write instant_search.
        return database.getInvalidationTracker().createLiveData(
                new String[]{"instant_search"}, new SelectedSearchQuery(this, query));
    }

    @Override
    public LiveData<List<SearchEntry>> observeUnselected() {
        // Same ownership as the selected query: this one stays with UnselectedSearchQuery for the
        // LiveData's lifetime.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM instant_search WHERE selected = 0", 0);
        return database.getInvalidationTracker().createLiveData(
                new String[]{"instant_search"}, new UnselectedSearchQuery(this, query));
    }

    @Override
    public Object getByName(String name, Continuation<? super SearchEntry> continuation) {
        // The name is bound the same way as in exists, so a null name matches nothing and yields
        // null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM instant_search WHERE name = ?", 1);
        if(name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cur = database.query(query);
                try {
                    final int indexName = CursorUtil.getColumnIndexOrThrow(cur, "name");
                    final int indexDesc = CursorUtil.getColumnIndexOrThrow(cur, "desc");
                    final int indexUrl = CursorUtil.getColumnIndexOrThrow(cur, "url");
                    final int indexSelected = CursorUtil.getColumnIndexOrThrow(cur, "selected");
                    final SearchEntry result;
                    // Only the first row is read: if several rows share a name the rest are
                    // ignored, and no row yields null on the continuation.
                    if(cur.moveToFirst()) {
                        final String tmp_name;
                        if(cur.isNull(indexName)) {
                            tmp_name = null;
                        } else {
                            tmp_name = cur.getString(indexName);
                        }
                        final String tmp_desc;
                        if(cur.isNull(indexDesc)) {
                            tmp_desc = null;
                        } else {
                            tmp_desc = cur.getString(indexDesc);
                        }
                        final String tmp_url;
                        if(cur.isNull(indexUrl)) {
                            tmp_url = null;
                        } else {
                            tmp_url = cur.getString(indexUrl);
                        }
                        final boolean tmp_selected;
                        tmp_selected = cur.getInt(indexSelected) != 0;
                        result = new SearchEntry(tmp_name, tmp_desc, tmp_url, tmp_selected);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cur.close();
                    query.release();
                }
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal,
                callable, continuation);
    }

    @Override
    public Object setSelected(String name, boolean selected, Continuation<? super Unit> continuation) {
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                // Placeholders bind in SQL order: 1 is selected as 1 or 0, 2 is the name; a name
                // with no row updates nothing and raises no error.
                final SupportSQLiteStatement stmt = updateStatement.acquire();
                stmt.bindLong(1, selected ? 1L : 0L);
                if(name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, name);
                }
                // endTransaction() runs in finally whether or not the update succeeded. Only after
                // that does the statement go back to updateStatement.
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of changed rows, which is discarded
                    // here.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateStatement.release(stmt);
                }
            }
        };
        // true makes CoroutinesRoom run the callable within a transaction; the continuation
        // receives Unit.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object insert(SearchEntry searchEntry, Continuation<? super Unit> continuation) {
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                // The adapter acquires and releases its own statement, so only the transaction is
                // managed here.
                database.beginTransaction();
                try {
                    // The insert SQL uses OR ABORT, so a constraint conflict fails instead of
                    // replacing the row. Any exception skips setTransactionSuccessful().
                    insertAdapter.insert(searchEntry);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public Object deleteByName(String name, Continuation<? super Unit> continuation) {
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                // Acquired before the transaction and released after it in finally, so a failing
                // delete still hands the statement back for the next call.
                final SupportSQLiteStatement stmt = deleteStatement.acquire();
                if(name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, name);
                }
                database.beginTransaction();
                try {
                    // Deletes every row whose name matches; zero matches is not an error.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteStatement.release(stmt);
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }
}
