package app.search2;

import aris.hacker.launcher.database.AppDatabase;

@SuppressWarnings("deprecation")
public final class UpdateSelectedStatement extends q1.h0_2 {
    public UpdateSelectedStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // Placeholder 1 takes the 0 or 1 flag, placeholder 2 the name.
        return "UPDATE instant_search SET selected = ? WHERE name = ?";
    }
}
