package app.search2;

import aris.hacker.launcher.database.AppDatabase;

@SuppressWarnings("deprecation")
public final class InstantSearchInserter extends q1.m_2 {
    public InstantSearchInserter(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        return "INSERT OR ABORT INTO `instant_search` (`name`,`desc`,`url`,`selected`) VALUES (?,?,?,?)";
    }

    @Override
    public void d(u1.e_2 stmt,
                  Object value) {
        SearchEntry entity = (SearchEntry) value;
        // Null fields bind SQL NULL, not an empty string.
        if (entity.name == null) {
            stmt.V(1);
        } else {
            stmt.n(1, entity.name);
        }
        if (entity.desc == null) {
            stmt.V(2);
        } else {
            stmt.n(2, entity.desc);
        }
        if (entity.url == null) {
            stmt.V(3);
        } else {
            stmt.n(3, entity.url);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0.
        _tmp = entity.selected ? 1 : 0;
        stmt.D(4, _tmp);
    }
}
