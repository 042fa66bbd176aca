package app.search2;

public final class ThemeMigration2To3 extends r1.b_2 {
  public ThemeMigration2To3() {
    super(2, 3);
  }

  @Override
  public void a(v1.a_2 database) {
    // IF NOT EXISTS keeps this safe to rerun. All five columns are NOT NULL.
    database.m("CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER NOT NULL, "
        + "`preview` TEXT NOT NULL, `configs` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, "
        + "`minVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  }
}
