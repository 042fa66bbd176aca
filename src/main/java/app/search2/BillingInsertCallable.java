package app.search2;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.Unit;

public final class BillingInsertCallable implements Callable<Unit> {

  public final BillingDaoImpl owner;

  public final BillingEntity entity;

  public BillingInsertCallable(BillingDaoImpl owner, BillingEntity entity) {
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public Unit call() throws Exception {
    // endTransaction() is in finally so it runs whether or not the insert throws. The commit is
    // reached only on success.
    RoomDatabase database = this.owner.database;
    database.beginTransaction();

    try {
      this.owner.insertAdapter.insert(this.entity);
      database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      database.endTransaction();
    }
  }
}
