package app.search2;

import aris.hacker.launcher.database.AppDatabase;

public final class BillingDeleteAllAdapter extends q1.h0_2 {

  public BillingDeleteAllAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // Takes no parameters and clears the whole billing table.
    return "DELETE FROM billing";
  }

}
