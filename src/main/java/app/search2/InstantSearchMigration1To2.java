package app.search2;

public final class InstantSearchMigration1To2 extends r1.b_2 {
  public InstantSearchMigration1To2() {
    super(1, 2);
  }

  @Override
  public void a(v1.a_2 database) {
    // IF NOT EXISTS lets this step run on a database that already has the table.
    database.m("CREATE TABLE IF NOT EXISTS `instant_search` (`name` TEXT NOT NULL, "
        + "`desc` TEXT NOT NULL, `url` TEXT NOT NULL, `selected` INTEGER NOT NULL, "
        + "PRIMARY KEY(`name`))");
  }
}
