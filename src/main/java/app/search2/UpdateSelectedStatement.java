/*
 * Supplies SQL for a shared statement that sets selected on instant_search rows by name: parameter
 * 1 the flag, parameter 2 the name.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("deprecation")
public final class UpdateSelectedStatement extends SharedSQLiteStatement {
    public UpdateSelectedStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE instant_search SET selected = ? WHERE name = ?";
    }
}
