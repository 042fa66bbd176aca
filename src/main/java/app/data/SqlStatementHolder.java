/*
 * Stores SQL text together with typed arguments so they can be replayed later onto a real
 * statement through bindTo. Holders are pooled by capacity. obtain takes the smallest pooled
 * holder that is large enough, or makes a new one, and recycle returns a holder to the pool, which
 * is trimmed from the large end.
 */
package app.data;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import sqlite.SqlProgram;
import sqlite.SqlQuery;

/**
 * Reusable query that holds its SQL and the arguments bound to it.
 */
public final class SqlStatementHolder implements SqlQuery, SqlProgram {
    /**
     * Largest argument index this holder can store. The arrays have capacity + 1 slots because
     * binding indices start at 1, which leaves slot 0 unused.
     */
    public final int capacity;

    /**
     * types[i] tags which array holds argument i: 1 null, 2 long, 3 double, 4 string, 5 blob. A 0
     * tag matches no case in bindTo and is skipped.
     */
    public final int[] types;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;

    public volatile String query;
    /**
     * Number of arguments the current query uses. It can be smaller than capacity when a larger
     * pooled holder is reused.
     */
    public int argCount;

    /**
     * Pool of released holders, keyed by their capacity.
     */
    public static final TreeMap<Integer, SqlStatementHolder> pool = new TreeMap<>();

    public SqlStatementHolder(int capacity) {
        this.capacity = capacity;
        int n = capacity + 1;
        types = new int[n];
        longs = new long[n];
        doubles = new double[n];
        strings = new String[n];
        blobs = new byte[n][];
    }

    public static SqlStatementHolder obtain(int argCount, String query) {
        SqlStatementHolder dispatcher;
        synchronized (pool) {
            // ceilingEntry finds the smallest capacity that is at least argCount. For example,
            // with holders of capacity 3 and 8 in the pool, a request for 5 takes the 8.
            final Map.Entry<Integer, SqlStatementHolder> entry = pool.ceilingEntry(argCount);
            if (entry != null) {
                // The entry leaves the pool before it is handed out, so it is not given to a
                // second caller.
                pool.remove(entry.getKey());
                dispatcher = entry.getValue();
                dispatcher.query = query;
                dispatcher.argCount = argCount;
                return dispatcher;
            }
        }
        // With no pooled holder large enough, a new holder is sized exactly to argCount.
        dispatcher = new SqlStatementHolder(argCount);
        dispatcher.query = query;
        dispatcher.argCount = argCount;
        return dispatcher;
    }

    /**
     * Release the holder so that it can be used by other queries.
     */
    public void recycle() {
        synchronized (pool) {
            // The pool is keyed by capacity, so a recycled holder replaces any pooled holder of
            // the same capacity.
            pool.put(capacity, this);
            // Once the pool holds more than 15 entries, drop the largest ones until 10 remain.
            int size = 10;
            if (pool.size() > size + 5) {
                // For example, at 16 entries, 6 keys are removed through the descending iterator,
                // leaving the 10 smallest capacities.
                int filterIps = pool.size() - size;
                final Iterator<Integer> iterator = pool.descendingKeySet().iterator();
                while (filterIps-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void bindLong(int index, long value) {
        types[index] = 2;
        longs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        types[index] = 3;
        doubles[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        types[index] = 4;
        strings[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        types[index] = 5;
        blobs[index] = value;
    }

    @Override
    public void bindNull(int index) {
        types[index] = 1;
    }

    @Override
    public void close() {
        // no-op
    }

    @Override
    public void bindTo(SqlProgram statement) {
        // Replays arguments 1 through argCount in order onto the target. Slots with an unknown tag
        // are left unbound on the target.
        for (int index = 1; index <= argCount; ++index) {
            switch (types[index]) {
                case 1:
                    statement.bindNull(index);
                    break;
                case 2:
                    statement.bindLong(index, longs[index]);
                    break;
                case 3:
                    statement.bindDouble(index, doubles[index]);
                    break;
                case 4:
                    statement.bindString(index, strings[index]);
                    break;
                case 5:
                    statement.bindBlob(index, blobs[index]);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getSql() {
        return query;
    }
}
