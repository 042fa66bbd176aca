package app.launcher.home

import app.model.AppInfo
import app.search2.HomeAppDao
import event.HomeAppListEvent
import org.greenrobot.eventbus.EventBus

/**
 * Deletes by package name and posts the change event even when nothing matched.
 */
suspend fun HomeAppDao.removeAppFromHome(item: AppInfo) {
    deleteByPackageName(item.packageName)
    EventBus.getDefault().post(HomeAppListEvent())
}
