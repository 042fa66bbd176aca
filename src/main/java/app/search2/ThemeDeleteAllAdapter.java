/*
 * Holds the statement that empties the theme table, run with no arguments; on an already empty
 * table it deletes nothing.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ThemeDeleteAllAdapter extends SharedSQLiteStatement {

  public ThemeDeleteAllAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM theme";
  }

}
