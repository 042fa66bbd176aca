package app.search2;

import aris.hacker.launcher.database.ThemeEntity;

import java.util.concurrent.Callable;

public final class ThemeInsertCallable implements Callable<ic.f_2> {

  public final ThemeDaoImpl owner;

  public final ThemeEntity entity;

  public ThemeInsertCallable(ThemeDaoImpl owner, ThemeEntity entity) {
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public ic.f_2 call() throws Exception {
    q1.b0_2 database = this.owner.database;
    database.c();

    // database.j() sits in finally so it runs even if the insert throws. database.n() is reached
    // only after a successful insert.
    try {
      this.owner.insertAdapter.e(this.entity);
      database.n();
      return ic.f_2.a;
    } finally {
      database.j();
    }
  }
}
