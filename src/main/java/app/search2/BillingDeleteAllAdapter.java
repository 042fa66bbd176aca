/*
 * Supplies the unparameterised statement that clears every billing row; deleteAll executes it with
 * nothing bound.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BillingDeleteAllAdapter extends SharedSQLiteStatement {

  public BillingDeleteAllAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM billing";
  }

}
