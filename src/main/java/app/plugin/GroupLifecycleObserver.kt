/*
 * Passes the host's lifecycle to WidgetGroupView through onHostPaused: true on pause, false on
 * resume. Other events, such as stop or destroy, are ignored.
 */
package app.plugin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Pauses a widget group's widgets while its host is paused, and resumes them after. */
class GroupLifecycleObserver(private val group: WidgetGroupView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> group.onHostPaused(true)
            Lifecycle.Event.ON_RESUME -> group.onHostPaused(false)
            else -> Unit
        }
    }
}
