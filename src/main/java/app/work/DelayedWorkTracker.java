/*
 * Groups the WorkScheduler, the s_2 runnable scheduler and a runnables map, and supplies the log
 * TAG that ScheduleWorkRunnable uses.
 */
package app.work;

import androidx.lifecycle.s_2;

import c2.h_2;

import java.util.HashMap;

/**
 * Tracks delayed/deferred work with {@link s_2}.
 */
public final class DelayedWorkTracker {

    /**
     * Built once by h_2.e when the class loads and shared by every tracker.
     */
    public static final String TAG = h_2.e("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final s_2 runnableScheduler;
    public final HashMap runnables = new HashMap<>();

    public DelayedWorkTracker(
            WorkScheduler workScheduler,
            s_2 runnableScheduler) {
        this.scheduler = workScheduler;
        this.runnableScheduler = runnableScheduler;
    }
}
