/*
 * Binds a BillingEntity to the billing insert statement. EntityInsertionAdapter acquires that
 * statement, calls bind, executes it and releases it.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BillingInsertAdapter extends EntityInsertionAdapter {
  public BillingInsertAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Under OR ABORT, a row whose productId (the primary key) already exists throws a constraint
    // exception instead of replacing the stored row.
    return "INSERT OR ABORT INTO `billing` "
        + "(`productId`,`purchaseTime`,`purchaseToken`,`orderId`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object item) {
    BillingEntity value = (BillingEntity) item;
    // Placeholder numbers follow the column list: 1 productId, 2 purchaseTime, 3 purchaseToken, 4
    // orderId.
    if (value.productId != null) {
      statement.bindString(1, value.productId);
    } else {
      statement.bindNull(1);
    }

    statement.bindLong(2, value.purchaseTime);

    if (value.purchaseToken != null) {
      statement.bindString(3, value.purchaseToken);
    } else {
      statement.bindNull(3);
    }

    if (value.orderId != null) {
      statement.bindString(4, value.orderId);
    } else {
      statement.bindNull(4);
    }
  }
}
