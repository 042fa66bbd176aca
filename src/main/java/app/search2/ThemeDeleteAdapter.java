/*
 * Holds the delete-by-id SQL for theme; ThemeDeleteCallable binds the id as a long before
 * executing it.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ThemeDeleteAdapter extends SharedSQLiteStatement {

  public ThemeDeleteAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM theme WHERE id = ?";
  }

}
