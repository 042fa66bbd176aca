/*
 * Checks InstalledAppManager against Robolectric's shadow package manager. Loading lists
 * launchable packages sorted by name. Its package receiver then updates that list, empties the
 * query cache, posts a PackageEvent and logs one line for each install or removal. Apps are faked
 * by registering a launcher activity per package. The receiver is called directly with package
 * intents rather than through a broadcast, while a capturing ConsoleLogger and an EventBus
 * subscriber record what it emits.
 */
package app.manager

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import app.event.PackageEvent
import helper.ConsoleLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/**
 * Runs under Robolectric so the package manager and the receiver work without a device.
 */
@RunWith(RobolectricTestRunner::class)
class InstalledAppManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Registers a launchable activity named after the package with ".Main" appended, labelled the
     * same at app and activity level.
     */
    private fun installLauncherApp(packageName: String, label: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        val pm = shadowOf(context.packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
        pm.getInternalMutablePackageInfo(packageName).applicationInfo!!.nonLocalizedLabel = label
        pm.getInternalMutablePackageInfo(packageName).activities!![0].nonLocalizedLabel = label
    }

    /**
     * Records each event as "code:package"; the test expects code 1 for an install and 2 for a
     * removal.
     */
    class Events {
        val received = ArrayList<String>()
        @Subscribe
        fun on(event: PackageEvent) {
            received.add("${event.code}:${event.packageName}")
        }
    }

    @Test
    fun listsOtherLaunchersByNameAndFollowsInstallsAndRemovals() {
        installLauncherApp("com.example.zeta", "Zeta")
        // Two apps share the label "alpha", one in lower case. This shows the case-insensitive
        // sort and that duplicate names are both kept.
        installLauncherApp("com.example.alpha", "alpha")
        installLauncherApp("com.example.twin", "alpha")
        InstalledAppManager.loadInstalledApps(context)
        // Sorted by name ignoring case; apps with the same name are both kept; this app is left out.
        assertEquals(listOf("com.example.alpha", "com.example.twin", "com.example.zeta"),
            InstalledAppManager.installedApps.map { it.packageName })

        val lines = ArrayList<String>()
        val logger = ConsoleLogger.AppLogger { lines.add(it.toString()) }
        // The local val logger holds a strong reference, so the weak one stays valid for the rest
        // of the test.
        ConsoleLogger.logger = WeakReference(logger)
        val events = Events()
        EventBus.getDefault().register(events)
        // The cache is seeded so that its clearing on install can be seen.
        InstalledAppManager.queryCache["a"] = emptyList()

        installLauncherApp("com.example.beta", "Beta")
        // The data is the "package:" URI form. Beta lands in sorted position: alpha, alpha, Beta,
        // Zeta.
        InstalledAppManager.receiver.onReceive(context,
            Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta")))
        assertEquals(listOf("alpha", "alpha", "Beta", "Zeta"), InstalledAppManager.installedApps.map { it.name })
        assertTrue(InstalledAppManager.queryCache.isEmpty())

        InstalledAppManager.receiver.onReceive(context,
            Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.zeta")))
        assertEquals(listOf("alpha", "alpha", "Beta"), InstalledAppManager.installedApps.map { it.name })

        // One event per receiver call, in call order.
        assertEquals(listOf("1:com.example.beta", "2:com.example.zeta"), events.received)
        assertEquals(listOf(
            "root@aris:~# onReceive: install com.example.beta completed.",
            "root@aris:~# onReceive: remove com.example.zeta completed."), lines)
        EventBus.getDefault().unregister(events)
    }
}
