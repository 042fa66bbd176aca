/*
 * Draws the current month as a fixed-width text grid with today emphasised. setDate is fed every
 * second, and comparing the date with the last one drawn limits rebuilds to once a day, while an
 * empty date forces a rebuild. monthGrid only builds text, so it can run without a view.
 */
package plugin

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * This month's calendar, a week a line from Monday, today underlined in bold. The date feed
 * redraws it when the day changes.
 */
class CalendarPlugin(context: Context) : MonitorPluginBase(context) {
    private lateinit var monthTv: TextView
    private lateinit var daysTv: TextView
    /**
     * The date string last drawn; it is empty until the first tick.
     */
    private var shownDate = ""

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_calendar, parent, false).apply {
            monthTv = findViewById(R.id.monthTv)
            daysTv = findViewById(R.id.daysTv)
        }

    override fun setThemeColor(themeColor: Int) {
        monthTv.setTextColor(themeColor)
        daysTv.setTextColor(themeColor)
    }

    /**
     * An empty date makes the grid draw at once, before the first tick arrives.
     */
    override fun onStart() = setDate("")

    override fun setDate(date: String) {
        if (date.isNotEmpty() && date == shownDate) return
        shownDate = date
        val today = Calendar.getInstance()
        monthTv.text = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(today.time)
        daysTv.text = monthGrid(today)
    }

    companion object {
        /** The month of [today] as lines of "Mo Tu ..." columns, today's number marked. */
        fun monthGrid(today: Calendar): CharSequence {
            // Works on a copy, so moving to day 1 leaves the caller's calendar unchanged.
            val first = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
            // Columns from Monday: Calendar counts Sunday as 1.
            val offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7
            val days = today.getActualMaximum(Calendar.DAY_OF_MONTH)
            val text = StringBuilder("Mo Tu We Th Fr Sa Su")
            var todayAt = 0
            for (cell in 0 until offset + days) {
                // Every seventh cell starts a new line, the first one under the header; other
                // cells get one space, so each column is three characters wide like the header.
                if (cell % 7 == 0) text.append('\n') else text.append(' ')
                val day = cell - offset + 1
                // Records where today's two characters will start, before they are appended; in a
                // month starting on Wednesday the offset is 2, so day 3 sits in cell 4.
                if (day == today.get(Calendar.DAY_OF_MONTH)) todayAt = text.length
                // Cells before day 1 are two blanks; %2d right-aligns single digits so the columns
                // stay even.
                text.append(if (day < 1) "  " else "%2d".format(day))
            }
            return SpannableString(text).apply {
                setSpan(StyleSpan(Typeface.BOLD), todayAt, todayAt + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(UnderlineSpan(), todayAt, todayAt + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
