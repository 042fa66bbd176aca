package plugin

import aris.hacker.launcher.view.progress.LineProgressView

class MemoryUpdateAction(
    private val host: ColorSelectionState,
) : () -> Unit {

    /**
     * Shows the same percent as text and bar, then gives the storage group its own action.
     */
    override fun invoke() {
        val percent = host.memoryPercent()
        host.binding.memoryNumber.setNumberString(percent.toString())
        LineProgressView.updateProgress(host.binding.memoryProgress, percent)
        ColorSelectionState.attachAction(host.binding.viewGroupStorage, MemoryStorageAction(host))
    }
}
