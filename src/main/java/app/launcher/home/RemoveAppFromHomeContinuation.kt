/*
 * Deletes the home-list entry for an app's package name and then posts a HomeAppListEvent. The
 * class wraps that suspend call as a coroutine body.
 */
package app.launcher.home

import app.model.AppInfo
import app.search2.HomeAppDao
import event.HomeAppListEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

suspend fun HomeAppDao.removeAppFromHome(item: AppInfo) {
    deleteByPackageName(item.packageName)
    // Posted even when no row matched the package name.
    EventBus.getDefault().post(HomeAppListEvent())
}

/** [removeAppFromHome] as a coroutine body that Java code launches. */
class RemoveAppFromHomeContinuation(private val dao: HomeAppDao, private val item: AppInfo) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dao.removeAppFromHome(item)
}
