package app.search2;

import java.util.concurrent.Callable;

public final class ThemeDeleteCallable implements Callable<ic.f_2> {

  public final ThemeDaoImpl owner;
  public final int themeId;

  public ThemeDeleteCallable(ThemeDaoImpl owner, int themeId) {
    this.owner = owner;
    this.themeId = themeId;
  }

  @Override
  public ic.f_2 call() throws Exception {
    q1.h0_2 statement = this.owner.deleteAdapter;
    u1.e_2 stmt = statement.a();
    // The id is bound before database.c(). In finally, database.j() runs first and the statement
    // is returned through statement.c, even when the delete throws.
    stmt.D(1, this.themeId);

    q1.b0_2 database = this.owner.database;
    database.c();

    try {
      stmt.o();
      database.n();
      return ic.f_2.a;
    } finally {
      database.j();
      statement.c(stmt);
    }
  }
}
