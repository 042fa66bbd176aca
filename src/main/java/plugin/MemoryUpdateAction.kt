/*
 * Reads the host's memory percent and shows it as a number and a line bar. It then attaches a
 * MemoryStorageAction to the host's storage view group.
 */
package plugin

import aris.hacker.launcher.view.progress.LineProgressView

class MemoryUpdateAction(
    private val host: PanelFragment,
) : () -> Unit {

    override fun invoke() {
        val percent = host.memoryPercent()
        host.binding.memoryNumber.setNumberString(percent.toString())
        LineProgressView.updateProgress(host.binding.memoryProgress, percent)
        PanelFragment.attachAction(host.binding.viewGroupStorage, MemoryStorageAction(host))
    }
}
