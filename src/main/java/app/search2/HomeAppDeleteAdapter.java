package app.search2;

import aris.hacker.launcher.database.AppDatabase;

public final class HomeAppDeleteAdapter extends q1.h0_2 {

  public HomeAppDeleteAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // Parameter 1 is the package name to remove.
    return "DELETE FROM home_app WHERE packageName = ?";
  }

}
