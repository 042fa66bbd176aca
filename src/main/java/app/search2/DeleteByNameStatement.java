/*
 * Supplies the SQL for a shared, reusable statement that deletes instant_search rows whose name
 * equals the one bound parameter.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("deprecation")
public final class DeleteByNameStatement extends SharedSQLiteStatement {
    public DeleteByNameStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM instant_search WHERE name = ?";
    }
}
