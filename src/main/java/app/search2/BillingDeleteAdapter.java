/*
 * Supplies the single-row delete SQL for billing. Its one placeholder is bound to a productId
 * before each execution.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BillingDeleteAdapter extends SharedSQLiteStatement {

  public BillingDeleteAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM billing WHERE productId = ?";
  }

}
