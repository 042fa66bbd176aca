package app.launcher.home

import a3.AppInfo
import app.search2.HomeAppDao
import v2.HomeAppsChangedEvent
import vd.b_2

/**
 * Deletes by package name and posts the change event even when nothing matched.
 */
suspend fun HomeAppDao.removeAppFromHome(item: AppInfo) {
    deleteByPackageName(item.packageName)
    b_2.b().e(HomeAppsChangedEvent())
}
