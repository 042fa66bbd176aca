package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import aris.hacker.launcher.database.ThemeEntity;

public final class ThemeInsertAdapter extends q1.m_2 {
  public ThemeInsertAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // OR ABORT makes a second theme with an existing id fail instead of replacing the row.
    return "INSERT OR ABORT INTO `theme` "
        + "(`id`,`preview`,`configs`,`updatedAt`,`minVersion`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void d(u1.e_2 statement, Object item) {
    ThemeEntity value = (ThemeEntity) item;
    statement.D(1, value.id);

    // Binds follow the column order. A null preview or configs binds NULL, which the NOT NULL
    // columns reject.
    if (value.preview != null) {
      statement.n(2, value.preview);
    } else {
      statement.V(2);
    }

    if (value.configs != null) {
      statement.n(3, value.configs);
    } else {
      statement.V(3);
    }

    statement.D(4, value.lastUpdateTimeMillis);
    statement.D(5, value.minVersion);
  }
}
