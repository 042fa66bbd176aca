/*
 * Keeps a LiveData value in step with database tables. When g runs, the instance registers itself
 * with the tracker and runs computeRunnable on a database executor. A TableObserver on the named
 * tables triggers invalidateRunnable, which schedules another compute while c is above zero. Three
 * AtomicBoolean flags coordinate the runnables across threads, so only one compute runs at a time
 * and an invalidation during it causes another pass.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QueryLiveData<T> extends LiveData<T> {
    public final Database database;
    public final boolean inTransaction;
    public final Callable<T> callable;
    public final LiveDataRegistry tracker;

    public final TableObserver observer;

    /**
     * True means the stored value is stale. It starts true so the first compute runs the callable.
     */
    public final AtomicBoolean computePending = new AtomicBoolean(true);

    /**
     * computing works as a lock so only one thread runs the callable at a time. notifyPending
     * records that the table observer has already been added.
     */
    public final AtomicBoolean computing = new AtomicBoolean(false);
    public final AtomicBoolean notifyPending = new AtomicBoolean(false);

    @SuppressWarnings("unchecked")
    public final Runnable computeRunnable = new Runnable() {
        @Override
        public final void run() {
            // Only the first run adds the observer, wrapped in a TableTracker.WeakObserver.
            if (notifyPending.compareAndSet(false, true)) {
                final TableTracker tracker = database.invalidationTracker;
                tracker.addObserver(new TableTracker.WeakObserver(tracker, observer));
            }

            boolean dispatchNeeded;
            // The outer loop repeats after the lock is released if an invalidation arrived in
            // between, so such a change still gets computed.
            do {
                dispatchNeeded = false;
                // If another thread holds computing, this pass skips the work and leaves
                // computePending for that thread's loop to see.
                if (computing.compareAndSet(false, true)) {
                    // as long as it is invalid, keep computing.
                    T value = null;
                    try {
                        // An invalidation during the call sets computePending again, so the loop
                        // reruns and only the newest value is dispatched. For example, two
                        // invalidations during one query cause one extra call and still a single
                        // dispatch.
                        while (computePending.compareAndSet(true, false)) {
                            dispatchNeeded = true;
                            try {
                                value = callable.call();
                            } catch (Exception e) {
                                throw new RuntimeException("Exception while computing database live data.", e);
                            }
                        }
                        if (dispatchNeeded) {
                            i(value);
                        }
                    } finally {
                        // release compute lock
                        computing.set(false);
                    }
                }
            } while (dispatchNeeded && computePending.get());
        }
    };

    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public final void run() {
            boolean isActive = c > 0;
            // Only the call that flips computePending from false to true schedules work, so a
            // burst of invalidations queues one compute. When c is zero, the flag stays set and
            // the compute started by the next g picks it up.
            if (computePending.compareAndSet(false, true) && isActive) {
                // schedule a recompute
                if (inTransaction) {
                    database.transactionExecutor.execute(computeRunnable);
                } else {
                    database.queryExecutor.execute(computeRunnable);
                }
            }
        }
    };

    public QueryLiveData(Database database, LiveDataRegistry tracker, Callable<T> callable, final String[] tableNames) {
        this.database = database;
        // inTransaction is always false here, so both runnables use queryExecutor.
        inTransaction = false;
        this.callable = callable;
        this.tracker = tracker;
        observer = new TableObserver(this, tableNames);
    }

    @Override
    public final void g() {
        ((Set) tracker.entries).add(this);
        if (inTransaction) {
            database.transactionExecutor.execute(computeRunnable);
        } else {
            database.queryExecutor.execute(computeRunnable);
        }
    }

    @Override
    public final void h() {
        ((Set) tracker.entries).remove(this);
    }
}
