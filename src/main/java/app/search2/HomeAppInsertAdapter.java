/*
 * Binds an AppEntry to the home_app insert statement used by HomeAppDaoImpl.insert, and maps a
 * null packageName or name to SQL NULL.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HomeAppInsertAdapter extends EntityInsertionAdapter {

  public HomeAppInsertAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `home_app` (`packageName`,`name`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object item) {
    AppEntry value = (AppEntry) item;
    // Placeholder 1 is packageName and 2 is name, matching the column list in createQuery.
    if (value.packageName == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.packageName);
    }

    if (value.name == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.name);
    }
  }

}
