/*
 * Elapsed time is heldMillis plus the running stretch, measured on the boot clock. A main-thread
 * Runnable redraws it every 100 ms while running. Start and resume open a stretch; stop folds the
 * stretch into heldMillis and halts the redraws; reset stops and then zeroes.
 */
package plugin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import aris.hacker.launcher.R

/**
 * A stopwatch that runs from the plugin's start in tenths of a second, holds while the host is
 * paused, goes on when it resumes, and returns to zero on reset.
 */
class StopwatchPlugin(context: Context) : ReadoutPlugin(context, R.string.plugin_stopwatch) {
    private val handler = Handler(Looper.getMainLooper())

    /** Time run before the current stretch. */
    private var heldMillis = 0L

    /** When the current stretch began; -1 while held. */
    private var stretchStart = -1L

    /**
     * tick reposts itself, so it repeats until stop removes it or go replaces it.
     */
    private val tick = object : Runnable {
        override fun run() {
            showElapsed()
            handler.postDelayed(this, 100L)
        }
    }

    fun elapsedMillis(): Long =
        heldMillis + if (stretchStart < 0) 0 else SystemClock.elapsedRealtime() - stretchStart

    override fun onStart() = go()

    override fun onResume() = go()

    override fun stop() {
        super.stop()
        // Folding the stretch in before marking it held keeps the total unchanged across a pause:
        // 4 s held plus 3 s run gives 7 s both before and after.
        if (stretchStart >= 0) heldMillis += SystemClock.elapsedRealtime() - stretchStart
        stretchStart = -1
        handler.removeCallbacks(tick)
        showElapsed()
    }

    override fun reset() {
        super.reset()
        stop()
        heldMillis = 0
        showElapsed()
    }

    private fun go() {
        // A stretch opens only while held, so a resume during a run does not restart the count.
        if (stretchStart < 0) stretchStart = SystemClock.elapsedRealtime()
        // Removing tick before posting it keeps a single redraw loop, however often go is called.
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    private fun showElapsed() {
        val tenths = elapsedMillis() / 100
        val state = if (stretchStart < 0) R.string.plugin_paused else R.string.plugin_running
        // Minutes do not wrap. For example, 7523 tenths show as 12:32.3: 7523 / 600 = 12 minutes,
        // 752 % 60 = 32 seconds, and 3 tenths.
        show("%02d:%02d.%d".format(tenths / 600, tenths / 10 % 60, tenths % 10), context.getString(state))
    }
}
