/*
 * Checks that random console lines come once per period while the show_random_console_logs switch
 * is on, and stop when it is turned off.
 */
package helper

import app.ads.TerminalLines
import app.prefs.AppPreferences
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RandomConsoleLogsTest {
    @Test
    fun printsACodeLineNowAndThenOnlyWhileTheSwitchIsOn() {
        val printed = ArrayList<String>()
        val logger = ConsoleLogger.AppLogger { printed.add(it.toString()) }
        ConsoleLogger.logger = WeakReference(logger)
        RandomConsoleLogs.start()
        // With the switch on by default, advancing the clock by one period prints exactly one
        // line.
        ShadowLooper.idleMainLooper(RandomConsoleLogs.PERIOD_MS, TimeUnit.MILLISECONDS)
        assertEquals(1, printed.size)
        // Without the prompt, the line is a piece of one of the code lines, hence contains rather
        // than equals.
        val line = printed[0].removePrefix(ConsoleLogger.prompt().toString())
        assertTrue(line, TerminalLines.codeLines.any { it.contains(line) })

        AppPreferences.getPreferences().edit().putBoolean("show_random_console_logs", false).apply()
        // Three more periods with the switch off add nothing.
        ShadowLooper.idleMainLooper(3 * RandomConsoleLogs.PERIOD_MS, TimeUnit.MILLISECONDS)
        RandomConsoleLogs.stop()
        assertEquals(1, printed.size)
    }
}
