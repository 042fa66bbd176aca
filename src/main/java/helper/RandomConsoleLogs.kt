/*
 * Prints a random code line on the console every eight seconds, through a handler on the main
 * looper that reposts itself. The switch is read at each tick, so turning it off silences the
 * output without stopping the loop.
 */
package helper

import android.os.Handler
import android.os.Looper
import app.ads.TerminalLines
import app.prefs.AppPreferences

/**
 * Now and then prints a random line of the code the terminals type (TerminalLines) on the
 * console, while the settings page's show_random_console_logs switch is on (on by default). The
 * home screen starts it with its console and stops it when it goes.
 */
object RandomConsoleLogs : Runnable {
    const val PERIOD_MS = 8000L
    private var handler: Handler? = null
    private val lines: List<String> by lazy {
        // Built lazily, on the first tick. Each code block is split into lines, and the lines are
        // trimmed, with blank ones dropped.
        TerminalLines.codeLines.flatMap { it.lines() }.map { it.trim() }.filter { it.isNotEmpty() }
    }

    fun start() {
        // Stopping first means repeated starts never leave two loops running.
        stop()
        handler = Handler(Looper.getMainLooper()).also { it.postDelayed(this, PERIOD_MS) }
    }

    fun stop() {
        handler?.removeCallbacks(this)
        handler = null
    }

    override fun run() {
        if (AppPreferences.getPreferences().getBoolean("show_random_console_logs", true)) {
            ConsoleLogger.print("${ConsoleLogger.prompt()}${lines.random()}")
        }
        // After stop the handler is null, so a tick already running does not schedule another.
        handler?.postDelayed(this, PERIOD_MS)
    }
}
