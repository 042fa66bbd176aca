/*
 * Moves the schema from version 2 to 3 by creating the theme table keyed by id, with all five
 * columns NOT NULL; IF NOT EXISTS keeps a table that is already present.
 */
package app.search2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ThemeMigration2To3 extends Migration {
  public ThemeMigration2To3() {
    super(2, 3);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER NOT NULL, "
        + "`preview` TEXT NOT NULL, `configs` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, "
        + "`minVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  }
}
