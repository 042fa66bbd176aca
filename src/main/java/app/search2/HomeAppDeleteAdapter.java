/*
 * Holds the delete-by-package SQL for home_app; deleteByPackageName binds the package name, or
 * NULL, to its single placeholder.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HomeAppDeleteAdapter extends SharedSQLiteStatement {

  public HomeAppDeleteAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM home_app WHERE packageName = ?";
  }

}
