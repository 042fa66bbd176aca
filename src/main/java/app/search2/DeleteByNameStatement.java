package app.search2;

import aris.hacker.launcher.database.AppDatabase;

@SuppressWarnings("deprecation")
public final class DeleteByNameStatement extends q1.h0_2 {
    public DeleteByNameStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // Removes every row with this name. A NULL name matches none.
        return "DELETE FROM instant_search WHERE name = ?";
    }
}
