package app.search2;

import aris.hacker.launcher.database.AppDatabase;

public final class ThemeDeleteAdapter extends q1.h0_2 {

  public ThemeDeleteAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // Takes one parameter, the theme id at index 1.
    return "DELETE FROM theme WHERE id = ?";
  }

}
