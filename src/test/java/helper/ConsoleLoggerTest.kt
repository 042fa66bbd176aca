/*
 * Checks that console lines reach the registered logger: lines printed while no logger is
 * registered wait for one unless cleared, and launching an app prints its start command.
 */
package helper

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import app.ads.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class ConsoleLoggerTest {
    @Test
    fun linesFromAnyPartReachTheRegisteredLogger() {
        // With no logger, dropped is held and then discarded by clear, while waiting is held until
        // the logger below registers, which is why it arrives first.
        ConsoleLogger.logger = null
        ConsoleLogger.print("dropped")
        ConsoleLogger.clear()
        ConsoleLogger.print("waiting")

        val lines = ArrayList<String>()
        val logger = ConsoleLogger.AppLogger { lines.add(it.toString()) }
        // The logger is held only weakly, so the local logger keeps it reachable for the rest of
        // the test.
        ConsoleLogger.logger = WeakReference(logger)
        // Launching an app echoes the started intent on the console.
        val context = RuntimeEnvironment.getApplication()
        val component = ComponentName("com.example.app", "com.example.app.Main")
        // launchApp needs an activity with a MAIN and LAUNCHER filter in the package, so one is
        // registered with the shadow package manager.
        shadowOf(context.packageManager).addActivityIfNotPresent(component)
        shadowOf(context.packageManager).addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        AppHelper.launchApp(context, "com.example.app")

        assertEquals(2, lines.size)
        assertEquals("waiting", lines[0])
        // The second line is the console prompt followed by an am start command naming the
        // component in short form.
        assertEquals(true, lines[1].startsWith("root@aris:~# am start ") && lines[1].contains("com.example.app/.Main"))
        assertEquals(component, shadowOf(context).nextStartedActivity.component)
    }
}
