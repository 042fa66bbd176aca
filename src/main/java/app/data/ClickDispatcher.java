package app.data;

import adapter.OptionAdapter;

import android.app.Dialog;
import android.database.Cursor;
import android.view.MenuItem;

import androidx.appcompat.widget.l1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arch.MapFunction;

import aris.hacker.launcher.R;

import config.WidgetOption;

import deferred.DeferredHandler;
import deferred.DeferredSource;
import deferred.PendingSource;

import eventstore.EventStore;

import host.WidgetChangeListener;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import registry.LazyHolder;

import sqlite.SqlDatabase;

import tasks.PendingTask;
import tasks.TaskContinuation;

import app.widget.BaseWidget;
import widget.OptionChangeListener;
import widget.UpdateClickListener;

/**
 * Callback whose behaviour is chosen by {@link #variant}; {@link #target} is the object it works on.
 */
public final class ClickDispatcher implements MapFunction, l1_2.a_2, EventStore.Operation, DeferredSource,
        TaskContinuation {
    public final int variant;
    public final Object target;

    public ClickDispatcher(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        int variant = this.variant;
        Object target = this.target;
        // Variant 0 runs the target SQL on the database passed in; every other variant groups
        // cursor rows into the target map.
        switch (variant) {
            case 0:
                {
                    String sql = (String) target;
                    ((SqlDatabase) value).execSql(sql);
                    return null;
                }
            default:
                {
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) value;
                    // Groups rows by the id in column 0; each row adds a metadata entry built from
                    // columns 1 and 2. The map key is the boxed Long, so lookups need Long keys.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        // A set is created the first time an id is seen.
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        set.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
        }
    }

    @Override
    public final void whenAvailable(DeferredHandler listener) {
        LazyHolder asyncQueue = (LazyHolder) target;
        // Locking the holder makes the delegate check and the registration see the same delegate.
        synchronized (asyncQueue) {
            // While the delegate is still a PendingSource the listener is also recorded in
            // pendingHandlers; it is always handed to the current delegate as well.
            if (asyncQueue.delegate instanceof PendingSource) {
                asyncQueue.pendingHandlers.add(listener);
            }
            asyncQueue.delegate.whenAvailable(listener);
        }
    }

    @Override
    public final Object then(PendingTask task) {
        CountDownLatch latch = (CountDownLatch) target;
        // Counts down whatever the task's outcome, so a waiter is released on failure too.
        latch.countDown();
        return null;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        BaseWidget _this = (BaseWidget) target;
        int itemId = item.getItemId();
        if (itemId == R.id.change) {
            WidgetChangeListener listener = _this.changeListener;
            // The listener is optional; with none set the change item does nothing.
            if (listener != null) {
                listener.onChange(_this.widgetInfo);
            }
        } else if (itemId == R.id.config) {
            List<WidgetOption> list = _this.getOptions();
            Dialog dialog = new Dialog(_this.context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_config_widget);
            dialog.show();
            // The dialog's views exist because setContentView has already inflated its layout.
            dialog.findViewById(R.id.btn_update).setOnClickListener(new UpdateClickListener(_this, dialog));
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
            recyclerView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            OptionAdapter _adapter = _this.adapter;
            recyclerView.setAdapter(_adapter);
            _adapter.setItems(list);
            // The adapter and its listener share the same options list.
            _adapter.listener = new OptionChangeListener(list, _this);
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }
}
