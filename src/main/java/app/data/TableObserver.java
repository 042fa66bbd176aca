/*
 * Connects table invalidation to a QueryLiveData. When a watched table changes, it runs the
 * owner's invalidateRunnable on the main thread.
 */
package app.data;

import java.util.Set;

import executor.MainExecutor;

public final class TableObserver extends TableTracker.Observer {
    public final QueryLiveData owner;

    @SuppressWarnings("unchecked")
    public TableObserver(final QueryLiveData owner, final String[] tables) {
        super(tables);
        this.owner = owner;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        MainExecutor arch = MainExecutor.getInstance();
        Runnable task = owner.invalidateRunnable;
        // On the main thread the task runs inline. From any other thread it is posted, so it
        // always ends up on the main thread.
        if (arch.isMainThread()) {
            task.run();
        } else {
            arch.postToMainThread(task);
        }
    }
}
