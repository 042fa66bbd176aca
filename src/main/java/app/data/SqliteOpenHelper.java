/*
 * Serves as an open helper whose getDelegate returns null. getWritableDatabase calls openDatabase
 * on its first call only, under the object's lock; every other operation throws.
 */
package app.data;

import java.io.File;
import java.io.IOException;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

/**
 * Open helper whose operations are not available; they throw.
 */
public final class SqliteOpenHelper implements SqlOpenHelper, DelegatingOpenHelper {
    public DatabaseConfig delegate;
    /**
     * Set after the first openDatabase call so later calls skip it. It is read and written inside
     * the synchronized getWritableDatabase.
     */
    public boolean opened;

    @Override
    public final synchronized SqlDatabase getWritableDatabase() {
        if (!opened) {
            openDatabase(true);
            opened = true;
        }
        throw null;
    }

    @Override
    public final SqlOpenHelper getDelegate() {
        return null;
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    public final void copyDatabase(final File destinationFile) throws IOException {
        throw new IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!");
    }

    public final void openDatabase(boolean updateDetails) {
        // The database name is looked up before anything else.
        getDatabaseName();
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }
}
