/*
 * Throttles an action so it runs at most once per interval, using uptime.
 */
package helper

import android.os.SystemClock
import kotlin.jvm.internal.Ref

/**
 * Runs [action] at most once per [intervalMs]; [lastRun] holds the time of the last run.
 */
class ThrottleAction(
    private val lastRun: Ref.LongRef,
    private val intervalMs: Long,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // A stored time of 0 means the action has never run. For example, with an interval of 500
        // and a last run at 1000, a call at 1300 is dropped and a call at 1600 runs.
        if (lastRun.element != 0L && now - lastRun.element < intervalMs) return
        lastRun.element = now
        action()
    }
}
