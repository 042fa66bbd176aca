/*
 * Robolectric tests of the generic row adapter's binding and click positions, the per-slot widget
 * preferences, and the throttled action's interval.
 */
package adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.WidgetGroupData
import app.prefs.AppPreferences
import helper.ThrottleAction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class ItemAdapterTest {
    @Test
    fun rowsAreBoundAndClicksReportTheirPosition() {
        val context = RuntimeEnvironment.getApplication()
        // Each String row is bound by putting it into the TextView of the system single-line
        // layout.
        val adapter = ItemAdapter<String>(android.R.layout.simple_list_item_1) { holder, item ->
            (holder.itemView as TextView).text = item
        }
        val clicks = ArrayList<String>()
        adapter.listener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) { clicks.add("click ${adapter.items[position]}") }
            override fun onItemLongClick(view: View, position: Int) { clicks.add("long ${adapter.items[position]}") }
        }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        FrameLayout(context).addView(list)
        adapter.submit(listOf("Apps", "Config"))
        // A fixed 400×800 measure and layout make the list create its rows now, so getChildAt
        // finds both.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)

        // Child 1 holds the second submitted item.
        assertEquals("Config", (list.getChildAt(1) as TextView).text.toString())
        list.getChildAt(1).performClick()
        list.getChildAt(0).performLongClick()
        // The listener reads the item through the position it receives, so these texts prove the
        // positions: 1 for the click and 0 for the long click.
        assertEquals(listOf("click Config", "long Apps"), clicks)
    }

    @Test
    fun widgetSlotsAreStoredPerSlotAndUnsetSlotsAreEmpty() {
        // Slot 2 starts unset, and an unset slot reads as type 0.
        assertEquals(0, AppPreferences.widget(2).type)
        AppPreferences.saveGroupData(2, WidgetGroupData(14, JSONObject().put("slot0", 5).put("slot1", 7)))
        val restored = AppPreferences.widget(2)
        assertEquals(14, restored.type)
        // The saved JSON comes back with its keys, so slot1 still holds 7.
        assertEquals(7, restored.json!!.getInt("slot1"))
        // Saving slot 2 leaves slot 1 unset.
        assertEquals(0, AppPreferences.widget(1).type)
    }

    @Test
    fun throttledActionRunsOncePerInterval() {
        var runs = 0
        // With a 300 ms interval and a fresh LongRef, the first call runs and the second, at the
        // same instant, is dropped. After the clock moves 300 ms, the third runs, so runs ends at
        // 2.
        val action = ThrottleAction(Ref.LongRef(), 300L) { runs++ }
        action()
        action()
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        action()
        assertEquals(2, runs)
    }
}
