/*
 * Shows memory use. createView inflates the layout, starts a MemoryPresenter on its line chart,
 * and sets the progress view once from memoryPercent(). show and hide set visible and resume or
 * pause the presenter, and end stops it.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import aris.hacker.launcher.R
import app.ui2.ProgressViewBinding as LayoutWidgetMemoryBinding

import app.model.WidgetData
import chart.MemoryPresenter

class MemoryWidget(context: Context,metaWidget: WidgetData) : BaseWidget(context, metaWidget) {
    lateinit var binding: LayoutWidgetMemoryBinding
    lateinit var presenter: MemoryPresenter

    /**
     * createView must run first: binding and presenter are lateinit, so reading them before then
     * throws.
     */
    override fun setThemeColor(color: Int) {
        binding.memoryProgressView.setColor(color)
        presenter.color = color
        binding.memoryTextTv.setTextColor(color)
    }

    override fun hide() {
        visible = false
        presenter.pause()
    }

    override fun show() {
        visible = true
        presenter.resume()
    }

    override fun end() {
        presenter.end()
    }

    override fun createView(parent: ViewGroup): View {
        val view= LayoutInflater.from(context).inflate(R.layout.layout_widget_memory, parent, false)
        binding=LayoutWidgetMemoryBinding.bind(view)
        presenter= MemoryPresenter(context,binding.lineChartView)
        presenter.start()
        binding.memoryProgressView.setValue(memoryPercent().toInt())
        return binding.root
    }
}
