package app.search2;

public final class BillingMigration3To4 extends r1.b_2 {
  public BillingMigration3To4() {
    super(3, 4);
  }

  @Override
  public void a(v1.a_2 database) {
    // orderId is the only nullable column, and each productId keeps a single row.
    database.m("CREATE TABLE IF NOT EXISTS `billing` (`productId` TEXT NOT NULL, "
        + "`purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, "
        + "`orderId` TEXT, " + "PRIMARY KEY(`productId`))");
  }
}
