/*
 * Matches AppInfo entries by exact package name, for removeIf in
 * InstalledAppManager.removePackage.
 */
package app.manager

import app.model.AppInfo
import java.util.function.Predicate

internal class PackageNameFilter(private val packageName: String) : Predicate<AppInfo> {
    override fun test(appInfo: AppInfo): Boolean = appInfo.packageName == packageName
}
