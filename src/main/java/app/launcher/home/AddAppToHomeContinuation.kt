/*
 * Adds an app to the home list stored through HomeAppDao unless an entry with its package name
 * already exists, then posts a HomeAppListEvent on the default EventBus. The class wraps that
 * suspend call as a coroutine body.
 */
package app.launcher.home

import android.util.Log
import app.model.AppInfo
import app.image.DebugFlags
import app.search2.AppEntry
import app.search2.HomeAppDao
import event.HomeAppListEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

suspend fun HomeAppDao.addAppToHome(item: AppInfo) {
    val contains = existsByPackageName(item.packageName).apply {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "addAppToHome: contains($this) ${item.packageName}")
        }
        if (this == false) {
            insert(
                AppEntry(item.packageName, item.name)
            )
        }
    }
    // Posted whether or not a row was inserted, so adding a duplicate still sends the event.
    EventBus.getDefault().post(HomeAppListEvent())
}

/** [addAppToHome] as a coroutine body that Java code launches. */
class AddAppToHomeContinuation(private val dao: HomeAppDao, private val item: AppInfo) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dao.addAppToHome(item)
}
