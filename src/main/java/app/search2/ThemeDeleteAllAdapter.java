package app.search2;

import aris.hacker.launcher.database.AppDatabase;

public final class ThemeDeleteAllAdapter extends q1.h0_2 {

  public ThemeDeleteAllAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // Takes no parameters and removes every theme row.
    return "DELETE FROM theme";
  }

}
