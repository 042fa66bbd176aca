/*
 * Room data access for home_app, whose rows pair a packageName with a name. insert and
 * deleteByPackageName build callables that open their own transaction and pass true as
 * CoroutinesRoom's inTransaction flag. getAll and existsByPackageName acquire a RoomSQLiteQuery
 * and run a callable with false and a CancellationSignal. The two adapters made in the constructor
 * hold the insert and delete SQL, and every call on this instance shares them.
 */
package app.search2;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

/**
 * home_app 表的数据访问实现
 */
public final class HomeAppDaoImpl implements HomeAppDao {

  public final RoomDatabase database;
  public final HomeAppInsertAdapter insertAdapter;
  public final HomeAppDeleteAdapter deleteAdapter;

  /**
   * Both adapters are tied to the same database whose transactions the write callables open.
   */
  public HomeAppDaoImpl(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new HomeAppInsertAdapter(database);
    this.deleteAdapter = new HomeAppDeleteAdapter(database);
  }

  @Override
  public Object insert(AppEntry app,
                       Continuation<? super Unit> continuation) {
    // The callable captures app. Under INSERT OR ABORT a constraint conflict throws out of insert,
    // so the transaction ends without being marked successful.
    Callable<Unit> callable = new Callable<Unit>() {
      public Unit call() throws Exception {
        HomeAppDaoImpl dao = HomeAppDaoImpl.this;

        RoomDatabase database = dao.database;
        database.beginTransaction();

        // endTransaction() is in finally, so it runs whether the insert succeeds or throws.
        // setTransactionSuccessful() runs only on success.
        try {
          dao.insertAdapter.insert(app);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    };

    // Passes true for inTransaction, matching the transaction the callable opens itself.
    return CoroutinesRoom.execute(this.database, true, callable, continuation);
  }

  @Override
  public Object deleteByPackageName(String packageName, Continuation<? super Unit> continuation) {
    Callable<Unit> callable = new Callable<Unit>() {
      public Unit call() throws Exception {
        HomeAppDaoImpl dao = HomeAppDaoImpl.this;

        SharedSQLiteStatement deleteAdapter = dao.deleteAdapter;

        // The name is bound before the transaction begins. A null packageName binds NULL; `= NULL` never
        // matches, nothing is deleted.
        SupportSQLiteStatement stmt = deleteAdapter.acquire();
        if (packageName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, packageName);
        }

        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends before the statement is released to deleteAdapter, and both
          // run even on failure.
          database.endTransaction();
          deleteAdapter.release(stmt);
        }
      }
    };

    return CoroutinesRoom.execute(this.database, true, callable, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<AppEntry>> continuation) {
    // With no WHERE or ORDER BY, every home_app row comes back in whatever order SQLite returns.
    // AppEntryQuery receives the statement to run.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM home_app", 0);
    CancellationSignal signal = new CancellationSignal();

    AppEntryQuery callable = new AppEntryQuery(this, statement);
    // Passes false with a CancellationSignal, so cancelling the coroutine can stop the running
    // query.
    return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
  }

  @Override
  public Object existsByPackageName(String packageName, Continuation<? super Boolean> continuation) {
    RoomSQLiteQuery statement =
        RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM home_app WHERE packageName = ?)", 1);
    // `= NULL` never matches, so a null packageName makes EXISTS return 0, which maps to false.
    if (packageName == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, packageName);
    }

    CancellationSignal signal = new CancellationSignal();

    Callable<Boolean> callable = new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        Cursor cursor = HomeAppDaoImpl.this.database.query(statement);

        Boolean exists;

        try {
          // EXISTS yields one row holding 0 or 1. The null branches are reached only if no row, or
          // a NULL column, comes back.
          boolean moveToFirst = cursor.moveToFirst();

          if (moveToFirst) {
            Integer integer = cursor.isNull(0) ? null : cursor.getInt(0);
            // A nonzero value maps to true, so 1 gives true and 0 gives false.
            exists = (integer == null) ? null : (integer != 0);
          } else {
            exists = null;
          }
        } finally {
          // Closing and releasing in finally frees the cursor and the pooled query even when
          // reading throws.
          cursor.close();
          statement.release();
        }

        return exists;
      }
    };

    return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
  }
}
