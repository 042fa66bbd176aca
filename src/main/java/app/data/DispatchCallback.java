/*
 * Groups stateless callbacks. apply picks by variant: return nothing, convert search entries into
 * instant-search items, wrap a lock-timeout cause in a SynchronizationException, or read the first
 * cursor column as a long. parse reads one JSON value with the report parser. then unwraps a
 * finished task's ResultHolder into a new completed task.
 */
package app.data;

import android.database.Cursor;
import android.util.JsonReader;

import arch.MapFunction;

import collections.IterableUtils;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import eventstore.EventStore;

import java.util.ArrayList;
import java.util.List;

import remote.ResultFunction;
import report.ReportJsonParser;
import result.ResultHolder;
import app.search2.SearchEntry;
import app.search.InstantSearchItem;
import tasks.PendingTask;
import tasks.TaskContinuation;
import tasks.TaskUtils;

/**
 * Callback whose behaviour is chosen by {@link #variant}.
 */
public final class DispatchCallback implements MapFunction, EventStore.Operation, ReportJsonParser.ObjectParser,
        TaskContinuation, ResultFunction {
    public final int variant;

    public DispatchCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object value) {
        switch (variant) {
            case 0:
                return null;
            case 1:
                {
                    List list = (List) value;
                    // The list is presized with sizeHint and each entry is mapped in order, so the
                    // result keeps the input order.
                    ArrayList items = new ArrayList<>(IterableUtils.sizeHint(list));
                    for (SearchEntry entry : (Iterable<SearchEntry>) list) {
                        items.add(InstantSearchItem.fromEntity(entry));
                    }
                    return items;
                }
            case 2:
                {
                    Throwable e = (Throwable) value;
                    // This case always throws, with the incoming value attached as the cause.
                    throw new SynchronizationException(e, "Timed out while trying to acquire the lock.");
                }
            default:
                {
                    Cursor cursor = (Cursor) value;
                    // Reads column 0 of the cursor's current row. The caller must already have
                    // positioned the cursor; the long is boxed on return.
                    return cursor.getLong(0);
                }
        }
    }

    @Override
    public final Object parse(JsonReader reader) {
        return ReportJsonParser.readValue(reader);
    }

    @Override
    public final Object then(PendingTask task) {
        // A failed task becomes a failed task carrying the same exception. A successful task
        // becomes a completed task holding the unwrapped value, and the cast requires its result
        // to be a ResultHolder.
        return task.isSuccessful() ? TaskUtils.forResult(((ResultHolder) task.getResult()).getValue())
                : TaskUtils.forException(task.getException());
    }
}
