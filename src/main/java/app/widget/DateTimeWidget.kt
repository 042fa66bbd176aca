/*
 * Shows a live clock with the date and weekday. createView inflates a data-bound layout and
 * attaches a DateTimeViewModel, whose color LiveData setColor updates. bindLifecycle gives the
 * binding its lifecycle owner. start sets isRunning and calls refresh, which writes the time on
 * each call and re-posts itself on the main-thread handler every second while isRunning holds. The
 * date and weekday change only when the day changes, which lastDate tracks.
 */
package app.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import aris.hacker.launcher.R

import app.ui2.ItemBindingBase
import model.WidgetData

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeWidget(context: Context, data: WidgetData):BaseWidget(context,data) {

    /**
     * This is false when the config or the key is missing; when true, createView shows the three
     * line views.
     */
    private val drawLine:Boolean = data.config?.run {
        if(has("drawLine")) getBoolean("drawLine") else false
    }?:false

    private val weekdayFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    private val dateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
    /**
     * Holds the last dd/MM/yyyy string; it starts empty, so the first refresh always fills the
     * date and weekday.
     */
    private var lastDate = ""
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    private val fullDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    private val handler = Handler(Looper.getMainLooper())
    private val tick = Runnable { refresh() }

    /**
     * setColor writes into this LiveData, whose value starts white.
     */
    class DateTimeViewModel: ViewModel(){
        @JvmField
        val color = MutableLiveData<Int>(Color.WHITE)
    }
    /**
     * This uses binding, so it needs createView to have run.
     */
    override fun bindLifecycle(lifecycleOwner: LifecycleOwner){
        binding.lifecycleOwner = lifecycleOwner
    }
    private lateinit var binding: ItemBindingBase
    override fun setColor(color: Int) {
        // Nothing happens if no view model is set on the binding.
        binding.viewModel?.color?.value = color
    }

    override fun start() {
        isRunning = true
        refresh()
    }

    private lateinit var timeTv: TextView
    private lateinit var dateTv: TextView
    private lateinit var weekdayTv: TextView

    override fun createView(rootView: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_widget_datetime,rootView,false)
        binding.viewModel = DateTimeViewModel()
        timeTv = binding.textTime
        dateTv = binding.textDate
        weekdayTv = binding.textWeekday
        if(drawLine) {
            binding.thirdLine.visibility = View.VISIBLE
            binding.firstLine.visibility = View.VISIBLE
            binding.secondLine.visibility = View.VISIBLE
        }
        return binding.root
    }

    fun refresh() {
        val date = Date()
        val timeOfDay: String = timeFormat.format(date)
        var dateNow = fullDateFormat.format(date)
        // The check compares the full day/month/year string, so the date and weekday views are
        // rewritten once per day change rather than every second. dateTv then gets the shorter
        // day-and-month form.
        if(dateNow != lastDate) {
            lastDate = dateNow
            dateNow = dateFormat.format(date)
            dateTv.text = dateNow
            weekdayTv.text = weekdayFormat.format(date)
        }
        timeTv.text = timeOfDay
        // The next tick comes 1000 ms later while the widget runs; a new start replaces the
        // pending tick, so there is one chain at a time.
        handler.removeCallbacks(tick)
        if (isRunning) handler.postDelayed(tick, 1000L)
    }
}
