/*
 * Keeps an in-memory set of launchable apps installed on the device, excluding this app.
 * loadInstalledApps fills the set once from the package manager, and PackageChangeReceiver then
 * adds or removes entries as package broadcasts arrive. Each change replaces queryCache with a new
 * empty map and posts a PackageEvent on the default EventBus so subscribers can refresh.
 */
package app.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.SpannableStringBuilder
import android.util.Log
import app.event.PackageEvent
import app.image.DebugFlags
import app.model.AppInfo
import helper.ConsoleLogger
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus

object InstalledAppManager {
    /**
     * Ordering and duplicate detection follow AppInfo's comparison, because TreeSet uses it
     * instead of equals.
     */
    val installedApps: TreeSet<AppInfo> = TreeSet()
    var queryCache = ConcurrentHashMap<String, List<AppInfo>>()
    val receiver = PackageChangeReceiver()
    private val initialized = AtomicBoolean(false)

    fun loadInstalledApps(context: Context) {
        // Only the first call does the scan; later calls return at once, and nothing resets the
        // flag.
        if (!initialized.compareAndSet(false, true)) return

        val intent = Intent(Intent.ACTION_MAIN, null).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // Returns one entry per launcher activity, so a package with several launcher activities
        // is offered to the set several times.
        val packages = context.packageManager.queryIntentActivities(intent, 0)
        for (pkg in packages) {
            val activityInfo = pkg.activityInfo
            val pkgName = activityInfo.packageName
            val icon = activityInfo.loadIcon(context.packageManager)
            val label = pkg.loadLabel(context.packageManager).toString()

            // Comparing with the application context's package name keeps this app out of the set.
            if (context.applicationContext.packageName == pkgName) continue
            installedApps.add(AppInfo(pkgName, icon, label))
        }
    }

    class PackageChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_PACKAGE_ADDED) {
                // For package broadcasts the data URI has the form package:<name>, so the
                // scheme-specific part is the bare package name; a missing URI ends handling.
                val packageName = intent?.data?.schemeSpecificPart ?: return
                val installationMessage = "onReceive: installation $packageName"
                if (DebugFlags.imageLoaderDebugEnabled) {
                    Log.d("AppInfoManager", installationMessage)
                }
                val installedMessage = "onReceive: install $packageName completed."
                val builder = SpannableStringBuilder()
                builder.append(ConsoleLogger.prompt())
                builder.append(installedMessage)
                // Clearing first leaves only this message on the console.
                ConsoleLogger.clear()
                ConsoleLogger.print(builder)

                // Look up the launcher activity of the newly installed package
                val launcherIntent = Intent(Intent.ACTION_MAIN, null).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    setPackage(packageName)
                }
                val resolveInfo = AppInstance.getContext().packageManager.queryIntentActivities(launcherIntent, 0)
                // A package without a launcher activity adds nothing, yet the cache is still reset
                // and the event is still posted.
                if (resolveInfo.isNotEmpty()) {
                    val pkgName = resolveInfo[0].activityInfo.packageName
                    val icon = resolveInfo[0].activityInfo.loadIcon(AppInstance.getContext().packageManager)
                    val label = resolveInfo[0].loadLabel(AppInstance.getContext().packageManager).toString()
                    installedApps.add(AppInfo(pkgName, icon, label))
                }
                queryCache = ConcurrentHashMap()
                // Code 1 marks the added branch; removePackage posts 2.
                EventBus.getDefault().post(PackageEvent(packageName, 1))
            } else if (intent?.action == Intent.ACTION_PACKAGE_REMOVED) {
                val packageName = intent?.data?.schemeSpecificPart ?: return
                val removedLogMessage = "onReceive: remove $packageName completed."
                if (DebugFlags.imageLoaderDebugEnabled) {
                    Log.d("AppInfoManager", removedLogMessage)
                }
                val removedMessage = "onReceive: remove $packageName completed."
                val builder = SpannableStringBuilder()
                builder.append(ConsoleLogger.prompt())
                builder.append(removedMessage)
                ConsoleLogger.clear()
                ConsoleLogger.print(builder)
                // Removal, the cache reset and the event are all handled in removePackage.
                removePackage(packageName)
            }
        }
    }

    fun removePackage(packageName: String) {
        // removeIf needs API 24; the older branch removes only the first entry with this name,
        // whereas removeIf removes every match.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.N)) {
            installedApps
                .find { it.packageName == packageName }
                ?.let { installedApps.remove(it) }
        } else {
            installedApps.removeIf(PackageNameFilter(packageName))
        }
        queryCache = ConcurrentHashMap()
        EventBus.getDefault().post(PackageEvent(packageName, 2))
    }
}
