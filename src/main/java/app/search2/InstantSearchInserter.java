/*
 * Binds a SearchEntry's four fields in order to the insert statement Room runs for instant_search;
 * null strings become SQL NULL and the boolean becomes 1 or 0.
 */
package app.search2;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("deprecation")
public final class InstantSearchInserter extends EntityInsertionAdapter {
    public InstantSearchInserter(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `instant_search` (`name`,`desc`,`url`,`selected`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
                  Object value) {
        // The cast throws ClassCastException for any value that is not a SearchEntry. Parameter
        // positions 1 to 4 follow the column list in createQuery.
        SearchEntry entity = (SearchEntry) value;
        if (entity.name == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, entity.name);
        }
        if (entity.desc == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.desc);
        }
        if (entity.url == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.url);
        }
        final int _tmp;
        _tmp = entity.selected ? 1 : 0;
        stmt.bindLong(4, _tmp);
    }
}
