/*
 * Bundles several small callbacks in one class. apply picks its task by variant: executing SQL
 * with arguments, checking whether a transport target has any stored event, or testing a document
 * against a filter and a key set. onEvent fans an event out to two listeners. The first and second
 * fields are cast differently in each case, so the constructor arguments must match the variant
 * used.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import arch.MapFunction;

import dispatch.CursorDispatcher;

import events.Event;
import events.EventBus;

import eventstore.EventStore;

import java.util.Set;

import model.Document;

import query.DocumentFilter;

import remote.ResultFunction;

import sqlite.SqlDatabase;

import transport.TransportTarget;

/**
 * Callback whose behaviour is chosen by {@link #variant}, working on {@link #first} and {@link #second}.
 */
public final class DelegatingCallback implements MapFunction, SwipeRefreshLayout.f_2, EventStore.Operation,
        EventBus.Listener, ResultFunction {
    public final int variant;
    public final Object first;
    public final Object second;

    public DelegatingCallback(Object first, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object value) {
        int variant = this.variant;
        Object second = this.second;
        Object first = this.first;
        // Variant 1 has no case of its own and falls into the default branch, as does any other
        // unlisted value.
        switch (variant) {
            case 0:
                {
                    String sql = (String) first;
                    Object[] args = (Object[]) second;
                    ((SqlDatabase) value).execSqlWithArgs(sql, args);
                    return null;
                }
            case 2:
                {
                    EventStore store = (EventStore) first;
                    TransportTarget target = (TransportTarget) second;
                    SQLiteDatabase database = (SQLiteDatabase) value;
                    Long contextId = EventStore.getContextId(database, target);
                    // A target without a context id gives FALSE without running a query. Otherwise
                    // the query asks for at most one event row with that id, and the cursor
                    // handler built with 2 produces the Boolean.
                    return contextId == null ? Boolean.FALSE
                            : (Boolean) EventStore.withCursor(store.getDatabase()
                            .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}),
                            new CursorDispatcher(2));
                }
            default:
                {
                    DocumentFilter filter = (DocumentFilter) first;
                    Set set = (Set) second;
                    Document document = (Document) value;
                    // A document passes if the filter matches it. It also passes if its key is in
                    // the set, even when the filter rejects it.
                    return filter.matches(document) || set.contains(document.key);
                }
        }
    }

    @Override
    public final void onEvent(Event event) {
        EventBus.Listener firstListener = (EventBus.Listener) first;
        EventBus.Listener secondListener = (EventBus.Listener) second;
        // Both listeners receive the event, first before second. An exception from the first
        // listener stops the second from being called.
        firstListener.onEvent(event);
        secondListener.onEvent(event);
    }
}
