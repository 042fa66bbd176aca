/*
 * Binds a ThemeEntity to the theme insert statement for EntityInsertionAdapter.insert, which
 * acquires, binds, executes and releases it.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import aris.hacker.launcher.database.ThemeEntity;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThemeInsertAdapter extends EntityInsertionAdapter {
  public ThemeInsertAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Under OR ABORT, a duplicate id (the theme primary key) throws instead of overwriting the
    // existing row.
    return "INSERT OR ABORT INTO `theme` "
        + "(`id`,`preview`,`configs`,`updatedAt`,`minVersion`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object item) {
    ThemeEntity value = (ThemeEntity) item;
    statement.bindLong(1, value.id);

    if (value.preview != null) {
      statement.bindString(2, value.preview);
    } else {
      statement.bindNull(2);
    }

    if (value.configs != null) {
      statement.bindString(3, value.configs);
    } else {
      statement.bindNull(3);
    }

    // updatedAt takes lastUpdateTimeMillis, while id and minVersion are ints widened to long.
    statement.bindLong(4, value.lastUpdateTimeMillis);
    statement.bindLong(5, value.minVersion);
  }
}
