/*
 * Moves the schema from version 3 to 4 by creating the billing table keyed by productId; IF NOT
 * EXISTS leaves a table that is already present untouched.
 */
package app.search2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class BillingMigration3To4 extends Migration {
  public BillingMigration3To4() {
    super(3, 4);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `billing` (`productId` TEXT NOT NULL, "
        + "`purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, "
        + "`orderId` TEXT, " + "PRIMARY KEY(`productId`))");
  }
}
