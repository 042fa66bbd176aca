package app.search2;

import aris.hacker.launcher.database.AppDatabase;

public final class BillingInsertAdapter extends q1.m_2 {
  public BillingInsertAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // OR ABORT makes an insert for a stored productId fail rather than overwrite that row.
    return "INSERT OR ABORT INTO `billing` "
        + "(`productId`,`purchaseTime`,`purchaseToken`,`orderId`) VALUES (?,?,?,?)";
  }

  @Override
  public void d(u1.e_2 statement, Object item) {
    BillingEntity value = (BillingEntity) item;
    // Binds follow the column order. Only orderId may be NULL, so a null productId or
    // purchaseToken fails the insert.
    if (value.productId != null) {
      statement.n(1, value.productId);
    } else {
      statement.V(1);
    }

    statement.D(2, value.purchaseTime);

    if (value.purchaseToken != null) {
      statement.n(3, value.purchaseToken);
    } else {
      statement.V(3);
    }

    if (value.orderId != null) {
      statement.n(4, value.orderId);
    } else {
      statement.V(4);
    }
  }
}
