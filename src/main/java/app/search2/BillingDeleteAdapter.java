package app.search2;

import aris.hacker.launcher.database.AppDatabase;

public final class BillingDeleteAdapter extends q1.h0_2 {

  public BillingDeleteAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // Parameter 1 is the product id. Because productId is the key, at most one row matches.
    return "DELETE FROM billing WHERE productId = ?";
  }

}
