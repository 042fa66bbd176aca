/*
 * Hands out compiled statements for one query. A single cached statement is reused when it is
 * free, and a fresh one is compiled when it is busy. Callers pair acquire with release and pass
 * back the statement they received, which frees the shared one again.
 */
package app.data;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqlStatement;

/**
 * A shared SQLite statement holder that can only be used by one consumer at a time.
 */
public abstract class SharedSqliteStatement {

    public abstract String createQuery();

    public final Database database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    /**
     * Compiled lazily from createQuery on the first exclusive acquire. It is volatile so the
     * reference written by one thread is visible to others.
     */
    public volatile SqlStatement cached;

    public SharedSqliteStatement(final Database database) {
        this.database = database;
    }

    public final SqlStatement acquire() {
        database.assertNotMainThread();
        SqlStatement statement;
        // Winning this flag gives the caller exclusive use of the cached statement until release.
        if (inUse.compareAndSet(false, true)) {
            if (this.cached == null) {
                String sql = createQuery();
                Database roomDb = database;
                roomDb.assertNotMainThread();
                roomDb.assertNotSuspendingTransaction();
                statement = this.cached = roomDb.openHelper.getWritableDatabase().compileStatement(sql);
            } else {
                statement = this.cached;
            }
        } else {
            // the shared statement is in use, so compile a fresh one
            String sql = createQuery();
            Database roomDb = database;
            roomDb.assertNotMainThread();
            roomDb.assertNotSuspendingTransaction();
            statement = roomDb.openHelper.getWritableDatabase().compileStatement(sql);
        }
        return statement;
    }

    public final void release(SqlStatement statement) {
        // Only the shared statement clears the flag; releasing a freshly compiled one changes
        // nothing.
        if (statement == cached) {
            inUse.set(false);
        }
    }
}
