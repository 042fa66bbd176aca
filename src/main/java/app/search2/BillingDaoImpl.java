/*
 * Room data access for the billing table. The write methods (insert, deleteAll, deleteByProductId)
 * wrap a Callable that opens its own transaction and pass true as CoroutinesRoom's inTransaction
 * flag. The read methods (exists, getAll) acquire a RoomSQLiteQuery, bind its arguments and run a
 * callable with false and a CancellationSignal. Each callable closes its cursor or releases its
 * shared statement in finally. The insert and delete adapters are built once in the constructor,
 * so repeated calls reuse their compiled statements.
 */
package app.search2;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * billing 表的数据访问实现
 */
public final class BillingDaoImpl implements BillingDao {

  public final RoomDatabase database;
  public final BillingInsertAdapter insertAdapter;
  public final BillingDeleteAdapter deleteAdapter;
  public final BillingDeleteAllAdapter deleteAllAdapter;

  /**
   * All three adapters are bound to the same database on which this DAO opens its transactions.
   */
  public BillingDaoImpl(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new BillingInsertAdapter(database);
    this.deleteAdapter = new BillingDeleteAdapter(database);
    this.deleteAllAdapter = new BillingDeleteAllAdapter(database);
  }

  @Override
  public Object insert(BillingEntity billingEntity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(this.database, true, new BillingInsertCallable(this, billingEntity), continuation);
  }

  @Override
  public Object upsert(BillingEntity config, Continuation<? super Unit> continuation) {
    // Delegates to BillingDao.DefaultImpls and passes this DAO, so the default logic runs against
    // this implementation.
    return BillingDao.DefaultImpls.upsert(this, config, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    Callable<Unit> callable = new Callable<Unit>() {
      public Unit call() throws Exception {
        // Follows the same order as the single delete. Acquire the statement, begin a transaction,
        // execute, then mark it successful. The finally always ends the transaction and then
        // releases datum.
        SharedSQLiteStatement deleteAdapter = BillingDaoImpl.this.deleteAllAdapter;

        SupportSQLiteStatement datum = deleteAdapter.acquire();
        RoomDatabase database = BillingDaoImpl.this.database;
        database.beginTransaction();

        try {
          datum.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(datum);
        }
      }
    };

    // Passes true for inTransaction. Every billing row is removed, and on an empty table the call
    // simply deletes nothing.
    return CoroutinesRoom.execute(this.database, true, callable, continuation);
  }

  @Override
  public Object deleteByProductId(String productId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(this.database, true, new BillingDeleteCallable(this, productId), continuation);
  }

  @Override
  public Object exists(String productId, Continuation<? super Boolean> continuation) {
    RoomSQLiteQuery statement =
        RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM billing WHERE productId = ?)", 1);

    // A null productId binds NULL. Because `= NULL` never matches, EXISTS yields 0 and the result
    // is false.
    if (productId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, productId);
    }

    CancellationSignal signal = new CancellationSignal();

    BillingExistsCallable callable = new BillingExistsCallable(this, statement);

    // Passes false for inTransaction and a CancellationSignal, so cancelling the coroutine can
    // stop the query. BillingExistsCallable releases the statement.
    return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<BillingEntity>> continuation) {
    // Returns the newest purchase first: purchase times 200 and 100 come back in the order [200,
    // 100].
    RoomSQLiteQuery statement =
        RoomSQLiteQuery.acquire("SELECT * FROM billing order by purchaseTime DESC", 0);

    CancellationSignal cancellationSignal = new CancellationSignal();

    Callable<List<BillingEntity>> callable = new Callable<List<BillingEntity>>() {
      @Override
      public List<BillingEntity> call() throws Exception {
        RoomDatabase database = BillingDaoImpl.this.database;
        RoomSQLiteQuery sqlStatement = statement;
        Cursor cursor = database.query(sqlStatement);

        List<BillingEntity> billings;

        try {
          // Column indexes are looked up by name once, before the loop, so a missing column throws
          // before any row is read.
          int index0 = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
          int index1 = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseTime");
          int index2 = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
          int index3 = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");

          // The list is sized to the row count, and an empty table yields an empty list, not null.
          billings = new ArrayList<>(cursor.getCount());

          while (cursor.moveToNext()) {
            // The three text columns map SQL NULL to Java null. purchaseTime is read without a
            // null check.
            String productId = cursor.isNull(index0) ? null : cursor.getString(index0);
            long purchaseTime = cursor.getLong(index1);
            String purchaseToken = cursor.isNull(index2) ? null : cursor.getString(index2);
            String orderId = cursor.isNull(index3) ? null : cursor.getString(index3);

            // The entity constructor takes purchaseTime first, ahead of the three strings, which
            // is not the column order.
            billings.add(new BillingEntity(purchaseTime, productId, purchaseToken, orderId));
          }
        } finally {
          // Both calls sit in finally, so the cursor and the pooled query are freed even when
          // reading a row throws.
          cursor.close();
          sqlStatement.release();
        }

        return billings;
      }
    };

    return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
  }
}
