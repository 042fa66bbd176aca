/*
 * Gathers console lines from anywhere in the app and hands them to the registered logger in order.
 * The logger is held weakly, so a closed home screen is not kept alive by it.
 */
package helper

import android.content.Intent
import java.lang.ref.WeakReference

/**
 * The console log: any part of the app prints lines here, and they reach the logger that the home
 * screen registers. Lines printed while no logger is alive wait until one is, unless cleared.
 */
object ConsoleLogger {
    fun interface AppLogger {
        fun log(message: CharSequence)
    }

    private const val PROMPT = "root@aris:~# "

    var logger: WeakReference<AppLogger>? = null
    private val waiting = ArrayList<CharSequence>()

    fun prompt(): CharSequence = PROMPT

    @Synchronized
    fun print(message: CharSequence) {
        waiting.add(message)
        // The new line is queued first. With no live logger it simply waits, and with one, the
        // whole queue is flushed oldest first.
        val target = logger?.get() ?: return
        waiting.forEach { target.log(it) }
        waiting.clear()
    }

    /** Prints the intent that was just started, as the console's command line. */
    fun log(intent: Intent?) {
        // toUri(0) writes the intent as one line. A null intent is printed as the word null rather
        // than failing.
        print("${prompt()}am start ${intent?.toUri(0) ?: "null"}")
    }

    /** Drops the lines that no console has shown yet. */
    @Synchronized
    fun clear() {
        waiting.clear()
    }
}
