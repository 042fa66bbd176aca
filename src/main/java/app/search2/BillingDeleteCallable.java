/*
 * Deletes the billing row matching one productId; BillingDaoImpl.deleteByProductId runs it through
 * CoroutinesRoom. It borrows the owner's shared delete statement, binds the id and executes the
 * statement inside its own transaction.
 */
package app.search2;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class BillingDeleteCallable implements Callable<Unit> {

  public final BillingDaoImpl owner;
  public final String productId;

  public BillingDeleteCallable(BillingDaoImpl owner, String productId) {
    this.owner = owner;
    this.productId = productId;
  }

  @Override
  public Unit call() throws Exception {
    SharedSQLiteStatement statement = this.owner.deleteAdapter;
    SupportSQLiteStatement stmt = statement.acquire();

    // A null productId binds NULL, and `= NULL` matches no row, so the call completes having
    // deleted nothing.
    if (this.productId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, this.productId);
    }

    RoomDatabase database = this.owner.database;
    database.beginTransaction();

    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // The transaction ends before the statement is released, and both run even
      // when the delete fails.
      database.endTransaction();
      statement.release(stmt);
    }
  }
}
