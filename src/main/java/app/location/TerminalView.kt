/*
 * Builds a monospace panel entirely in code. The process table grows through addProcessRow, the
 * public gauge TextViews are filled by callers, and the five metric lines are set with setMetric.
 */
package app.location

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A `top`-like terminal screen: a process table (PID, NAME, STATE, MEM), the MEM, ROM, BAT and
 * WIFI gauge lines (title and value) and five numbered metric lines.
 */
class TerminalView(context: Context) : LinearLayout(context) {
    /**
     * Set in init, so it is non-null after construction; if a caller clears it, addProcessRow does
     * nothing.
     */
    var processContainer: ViewGroup? = null
    val memorytitle = text()
    val memoryvalue = text()
    val storagetitle = text()
    val storagevalue = text()
    val batterytitle = text()
    val batteryvalue = text()
    val wifititle = text()
    val wifivalue = text()
    /**
     * Property initialisers run in declaration order before the init block below, so these views
     * already exist when init adds them.
     */
    private val metrics = List(5) { text() }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        processContainer = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(row("PID", "NAME", "STATE", "MEM"))
        }
        addView(processContainer)
        addView(gauge(memorytitle, memoryvalue))
        addView(gauge(storagetitle, storagevalue))
        addView(gauge(batterytitle, batteryvalue))
        addView(gauge(wifititle, wifivalue))
        metrics.forEach { addView(it) }
    }

    fun addProcessRow(pid: String?, name: String?, state: String?, mem: String?) {
        processContainer?.addView(row(pid, name, state, mem))
    }

    /** Metric lines are numbered 1 to 5. */
    fun setMetric(index: Int, value: String) {
        // Index 1 maps to metrics[0]; 0 or 6 throws IndexOutOfBoundsException. For example,
        // setMetric(3, "42%") shows "M3 42%".
        metrics[index - 1].text = "M$index $value"
    }

    private fun gauge(title: TextView, value: TextView) = LinearLayout(context).apply {
        addView(title)
        addView(value)
    }

    private fun row(vararg cells: String?) = LinearLayout(context).apply {
        for ((i, cell) in cells.withIndex()) {
            // Cells share the width by weight: the second cell gets 2 and the rest 1, so with four
            // cells it takes 2/5 of the row.
            addView(text().apply { text = cell ?: "" }, LayoutParams(0, LayoutParams.WRAP_CONTENT, if (i == 1) 2f else 1f))
        }
    }

    private fun text() = TextView(context).apply {
        typeface = Typeface.MONOSPACE
        textSize = 9f
        setTextColor(Color.LTGRAY)
        maxLines = 1
    }
}
