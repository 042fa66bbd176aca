package app.search2;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;

import app.launcher.home.GetHomeButtonItemsContinuation;

import java.util.concurrent.Callable;

/**
 * home_app 表的数据访问实现
 */
public final class HomeAppDaoImpl implements HomeAppDao {

  public final q1.b0_2 database;
  public final HomeAppInsertAdapter insertAdapter;
  public final HomeAppDeleteAdapter deleteAdapter;

  public HomeAppDaoImpl(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new HomeAppInsertAdapter(database);
    this.deleteAdapter = new HomeAppDeleteAdapter(database);
  }

  @Override
  public Object insert(AppEntry app,
                       kc.d_2<? super ic.f_2> continuation) {
    Callable<ic.f_2> callable = new Callable<ic.f_2>() {
      public ic.f_2 call() throws Exception {
        HomeAppDaoImpl dao = HomeAppDaoImpl.this;

        q1.b0_2 database = dao.database;
        database.c();

        // database.j() is in finally, so it runs whether the insert succeeds or throws.
        // database.n() runs only on success.
        try {
          dao.insertAdapter.e(app);
          database.n();
          return ic.f_2.a;
        } finally {
          database.j();
        }
      }
    };

    return a1.d_2.k(this.database, callable, continuation);
  }

  @Override
  public Object deleteByPackageName(String pname, kc.d_2<? super ic.f_2> continuation) {
    Callable<ic.f_2> callable = new Callable<ic.f_2>() {
      public ic.f_2 call() throws Exception {
        HomeAppDaoImpl this2 = HomeAppDaoImpl.this;

        q1.h0_2 deleteAdapter = this2.deleteAdapter;

        // The name is bound before database.c(). A null pname binds NULL, and since `= NULL` never
        // matches, nothing is deleted.
        u1.e_2 stmt = deleteAdapter.a();
        if (pname == null) {
          stmt.V(1);
        } else {
          stmt.n(1, pname);
        }

        q1.b0_2 database = this2.database;
        database.c();

        try {
          stmt.o();
          database.n();
          return ic.f_2.a;
        } finally {
          // database.j() runs before the statement is returned through deleteAdapter.c, and both
          // run even on failure.
          database.j();
          deleteAdapter.c(stmt);
        }
      }
    };

    return a1.d_2.k(this.database, callable, continuation);
  }

  @Override
  public Object getAll(GetHomeButtonItemsContinuation continuation) {
    // There is no ORDER BY, so the row order is not defined by this query.
    final q1.d0_2 statement = q1.d0_2.g(0, "SELECT * FROM home_app");
    CancellationSignal signal = new CancellationSignal();

    AppEntryQuery callable = new AppEntryQuery(this, statement);
    return a1.d_2.j(this.database, signal, callable, continuation);
  }

  @Override
  public Object existsByPackageName(String pname, kc.d_2<? super Boolean> continuation) {
    q1.d0_2 statement =
        q1.d0_2.g(1, "SELECT EXISTS(SELECT * FROM home_app WHERE packageName = ?)");
    // `= NULL` never matches, so a null pname makes EXISTS return 0, which maps to false.
    if (pname == null) {
      statement.V(1);
    } else {
      statement.n(1, pname);
    }

    CancellationSignal signal = new CancellationSignal();

    Callable<Boolean> callable = new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        q1.b0_2 database = HomeAppDaoImpl.this.database;
        q1.d0_2 sqlStatement = statement;
        Cursor cursor = database.m(sqlStatement);

        Boolean exists;

        try {
          boolean moveToFirst = cursor.moveToFirst();

          // EXISTS returns one row of 0 or 1. The result is null only when there is no row or the
          // value is NULL.
          if (moveToFirst) {
            Integer integer = cursor.isNull(0) ? null : cursor.getInt(0);
            exists = (integer == null) ? null : (integer != 0);
          } else {
            exists = null;
          }
        } finally {
          // Both calls are in finally, so they run even if reading the cursor throws.
          cursor.close();
          sqlStatement.i();
        }

        return exists;
      }
    };

    return a1.d_2.j(this.database, signal, callable, continuation);
  }
}
