/*
 * Drives a PluginGroup from its host's lifecycle through the group's shared paused and started
 * flags.
 */
package app.plugin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Makes a plugin group follow its host: on pause every plugin ends (stops its feeds and
 * animations); on resume they resume, or, while the group is still starting, the end of the
 * start chain resumes them.
 */
class LifecycleCallback(private val group: PluginGroup) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                group.paused = true
                group.plugins.values.forEach { it.end() }
            }
            // Resume acts only after a pause and once the group has started. A first ON_RESUME
            // does nothing; before the start, the paused flag stays set for the start chain.
            Lifecycle.Event.ON_RESUME -> if (group.paused && group.started) {
                group.paused = false
                group.plugins.values.forEach { it.resume() }
            }
            else -> {}
        }
    }
}
