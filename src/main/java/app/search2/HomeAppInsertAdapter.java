package app.search2;

import aris.hacker.launcher.database.AppDatabase;

public final class HomeAppInsertAdapter extends q1.m_2 {

  public HomeAppInsertAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // OR ABORT makes a conflicting row fail the insert instead of replacing it.
    return "INSERT OR ABORT INTO `home_app` (`packageName`,`name`) VALUES (?,?)";
  }

  @Override
  public void d(u1.e_2 statement, Object item) {
    AppEntry value = (AppEntry) item;
    // A null packageName or name is bound as NULL in the same column order as the SQL.
    if (value.packageName == null) {
      statement.V(1);
    } else {
      statement.n(1, value.packageName);
    }

    if (value.name == null) {
      statement.V(2);
    } else {
      statement.n(2, value.name);
    }
  }

}
