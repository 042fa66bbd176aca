package app.search2;

import java.util.concurrent.Callable;

public final class BillingDeleteCallable implements Callable<ic.f_2> {

  public final BillingDaoImpl owner;
  public final String productId;

  public BillingDeleteCallable(BillingDaoImpl owner, String productId) {
    this.owner = owner;
    this.productId = productId;
  }

  @Override
  public ic.f_2 call() throws Exception {
    q1.h0_2 statement = this.owner.deleteAdapter;
    u1.e_2 stmt = statement.a();

    // SQL `= NULL` is never true, so a null productId binds NULL and deletes nothing.
    if (this.productId == null) {
      stmt.V(1);
    } else {
      stmt.n(1, this.productId);
    }

    q1.b0_2 database = this.owner.database;
    database.c();

    try {
      stmt.o();
      database.n();
      return ic.f_2.a;
    } finally {
      // database.j() runs before the statement is returned through statement.c, and both run even
      // when the delete fails.
      database.j();
      statement.c(stmt);
    }
  }
}
