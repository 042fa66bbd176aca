/*
 * Provides placeholder implementations of the open-helper, database and statement interfaces.
 * getDelegate returns null, and each other method shown executes throw null, which raises a
 * NullPointerException.
 */
package app.data;

import java.io.IOException;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;
import sqlite.SqlStatement;

/**
 * Open helper whose operations are not available; they throw.
 */
public final class StubOpenHelper implements SqlOpenHelper, DelegatingOpenHelper {
    @Override
    public final SqlDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final SqlOpenHelper getDelegate() {
        return null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    public static final class StubDatabase implements SqlDatabase {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }

    /**
     * Declares no members of its own and adds nothing beyond the SqlStatement interface.
     */
    public static final class StubCallback implements SqlStatement {

    }
}
