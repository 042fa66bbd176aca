package app.search2;

import java.util.concurrent.Callable;

public final class BillingInsertCallable implements Callable<ic.f_2> {

  public final BillingDaoImpl owner;

  public final BillingEntity entity;

  public BillingInsertCallable(BillingDaoImpl owner, BillingEntity entity) {
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public ic.f_2 call() throws Exception {
    // database.j() is in finally so it runs whether or not the insert throws. database.n() is
    // reached only on success.
    q1.b0_2 database = this.owner.database;
    database.c();

    try {
      this.owner.insertAdapter.e(this.entity);
      database.n();
      return ic.f_2.a;
    } finally {
      database.j();
    }
  }
}
