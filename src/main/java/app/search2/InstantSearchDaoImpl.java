package app.search2;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstantSearchDaoImpl implements InstantSearchDao {
    public final q1.b0_2 database;
    public final InstantSearchInserter insertAdapter;
    public final UpdateSelectedStatement updateStatement;
    public final DeleteByNameStatement deleteStatement;

    public InstantSearchDaoImpl(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new InstantSearchInserter(database);
        this.updateStatement = new UpdateSelectedStatement(database);
        this.deleteStatement = new DeleteByNameStatement(database);
    }

    @Override
    public Object getAll(kc.d_2<? super List<SearchEntry>> continuation) {
        // The count passed with the SQL matches its ? placeholders: 0 here, 1 in exists and
        // getByName.
        final q1.d0_2 query = q1.d0_2.g(0,
                "SELECT * FROM instant_search");
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cur = database.m(query);
                try {
                    final int indexName = s1.b_2.a(cur, "name");
                    final int indexDesc = s1.b_2.a(cur, "desc");
                    final int indexUrl = s1.b_2.a(cur, "url");
                    final int indexSelected = s1.b_2.a(cur, "selected");
                    // Presized to the row count. An empty table yields an empty list, not null.
                    final List result = new ArrayList(cur.getCount());
                    String item_name;
                    String item_desc;
                    String item_url;
                    boolean item_selected;
                    while(cur.moveToNext()) {
                        item_name = cur.isNull(indexName) ? null : cur.getString(indexName);
                        item_desc = cur.isNull(indexDesc) ? null : cur.getString(indexDesc);
                        item_url = cur.isNull(indexUrl) ? null : cur.getString(indexUrl);
                        item_selected = cur.getInt(indexSelected) != 0;
                        result.add(new SearchEntry(item_name, item_desc, item_url, item_selected));
                    }
                    return result;
                } finally {
                    cur.close();
                    // query.i() runs after close on both paths, so this query serves this one call
                    // only.
                    query.i();
                }
            }
        };
        return a1.d_2.j(database, cancellationSignal,
                callable, continuation);
    }

    @Override
    public Object exists(String name, kc.d_2<? super Boolean> continuation) {
        final q1.d0_2 query = q1.d0_2.g(1,
                "SELECT EXISTS(SELECT * FROM instant_search WHERE name = ?)");
        // A null name binds SQL NULL. Since name = NULL never matches, exists gives false and
        // getByName gives null.
        if(name == null) {
            query.V(1);
        } else {
            query.n(1, name);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cur = database.m(query);
                try {
                    final Boolean result;
                    // EXISTS yields a single row holding 0 or 1, and 1 maps to true.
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
                    query.i();
                }
            }
        };
        return a1.d_2.j(database, cancellationSignal,
                callable, continuation);
    }

    @Override
    public q1.e0_2 observeSelected() {
        final q1.d0_2 query = q1.d0_2.g(0,
                "SELECT * FROM instant_search WHERE selected = 1");
        // The result is tied to the instant_search table name. The query goes to the callable,
        // which keeps it across runs.
        return database.e.b(
                new String[]{"instant_search"}, new SelectedSearchQuery(this, query));
    }

    @Override
    public q1.e0_2 observeUnselected() {
        final q1.d0_2 query = q1.d0_2.g(0,
                "SELECT * FROM instant_search WHERE selected = 0");
        // Same as observeSelected, but for rows with selected = 0.
        return database.e.b(
                new String[]{"instant_search"}, new UnselectedSearchQuery(this, query));
    }

    @Override
    public Object getByName(String name, kc.d_2<? super SearchEntry> continuation) {
        final q1.d0_2 query = q1.d0_2.g(1,
                "SELECT * FROM instant_search WHERE name = ?");
        if(name == null) {
            query.V(1);
        } else {
            query.n(1, name);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cur = database.m(query);
                try {
                    final int indexName = s1.b_2.a(cur, "name");
                    final int indexDesc = s1.b_2.a(cur, "desc");
                    final int indexUrl = s1.b_2.a(cur, "url");
                    final int indexSelected = s1.b_2.a(cur, "selected");
                    final SearchEntry result;
                    // Only the first matching row is read. Further rows with the same name are
                    // ignored, and no match returns null.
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
                    query.i();
                }
            }
        };
        return a1.d_2.j(database, cancellationSignal,
                callable, continuation);
    }

    @Override
    public Object setSelected(String name, boolean selected, kc.d_2<? super ic.f_2> continuation) {
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                // Bind positions follow the UPDATE text: 1 is the flag as 1 or 0, and 2 is the
                // name.
                final u1.e_2 stmt = updateStatement.a();
                stmt.D(1, selected ? 1L : 0L);
                if(name == null) {
                    stmt.V(2);
                } else {
                    stmt.n(2, name);
                }
                // database.j() runs in finally whether or not n() was reached. The statement goes
                // back to updateStatement.c() only after that.
                database.c();
                try {
                    // A name with no row changes nothing and still returns normally.
                    stmt.o();
                    database.n();
                    return ic.f_2.a;
                } finally {
                    database.j();
                    updateStatement.c(stmt);
                }
            }
        };
        return a1.d_2.k(database, callable, continuation);
    }

    @Override
    public Object insert(SearchEntry searchEntry, kc.d_2<? super ic.f_2> continuation) {
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                database.c();
                try {
                    // The insert SQL uses OR ABORT, so a constraint conflict fails instead of
                    // replacing the row. Any exception skips database.n().
                    insertAdapter.e(searchEntry);
                    database.n();
                    return ic.f_2.a;
                } finally {
                    database.j();
                }
            }
        };
        return a1.d_2.k(database, callable, continuation);
    }

    @Override
    public Object deleteByName(String name, kc.d_2<? super ic.f_2> continuation) {
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                // Position 1 is the name. A null name deletes nothing, because = NULL never
                // matches.
                final u1.e_2 stmt = deleteStatement.a();
                if(name == null) {
                    stmt.V(1);
                } else {
                    stmt.n(1, name);
                }
                database.c();
                try {
                    // Deleting a name that is absent is not an error.
                    stmt.o();
                    database.n();
                    return ic.f_2.a;
                } finally {
                    database.j();
                    deleteStatement.c(stmt);
                }
            }
        };
        return a1.d_2.k(database, callable, continuation);
    }
}
