/*
 * Runnable that logs the work spec under the tracker's TAG and then hands it to the tracker's
 * scheduler.
 */
package app.work;

import c2.h_2;

import l2.p_2;

public final class ScheduleWorkRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final p_2 workSpec;

    public ScheduleWorkRunnable(DelayedWorkTracker tracker, p_2 workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        // The log line is written before scheduling, so it appears even if schedule throws.
        h_2.c().a(DelayedWorkTracker.TAG, String.format("Scheduling work %s",
                workSpec.a));
        tracker.scheduler.schedule(workSpec);
    }
}
