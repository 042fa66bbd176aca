/*
 * A callable that reads storage use from its PanelFragment and writes it to the panel's storage
 * number and progress line each time it is invoked.
 */
package plugin

import aris.hacker.launcher.view.progress.LineProgressView

/** The panel's last row: storage in use, as number and line. */
class MemoryStorageAction(private val host: PanelFragment) : () -> Unit {
    override fun invoke() {
        val percent = host.storagePercent()
        host.binding.storageNumber.setNumberString(percent.toString())
        LineProgressView.updateProgress(host.binding.storageProgress, percent)
    }
}
