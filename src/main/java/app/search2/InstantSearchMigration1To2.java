/*
 * Moves the schema from version 1 to 2 by creating instant_search keyed by name, with every column
 * NOT NULL; an existing table is left untouched.
 */
package app.search2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class InstantSearchMigration1To2 extends Migration {
  public InstantSearchMigration1To2() {
    super(1, 2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `instant_search` (`name` TEXT NOT NULL, "
        + "`desc` TEXT NOT NULL, `url` TEXT NOT NULL, `selected` INTEGER NOT NULL, "
        + "PRIMARY KEY(`name`))");
  }
}
