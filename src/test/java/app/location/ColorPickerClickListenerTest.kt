/*
 * Opens the text colour dialog by calling ColorPickerClickListener.onClick for a row whose current
 * colour is green. A drag to red is then imitated, and Cancel or OK is pressed. Posted, registered
 * on the default EventBus, records each ThemeTextColorChangeEvent colour in order. The swatch's
 * background shows the colour the listener applied last. The subscriber is unregistered after the
 * test so it collects nothing from later tests.
 */
package app.location

import adapter.ColorViewHolder
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.prefs.AppPreferences
import com.skydoves.colorpickerview.ColorPickerView
import event.ThemeTextColorChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The text colour row's picker: moves preview the colour, OK saves it, Cancel puts the old one back. */
@RunWith(RobolectricTestRunner::class)
class ColorPickerClickListenerTest {
    class Posted {
        val colors = ArrayList<Int>()
        @Subscribe fun on(event: ThemeTextColorChangeEvent) { colors.add(event.color) }
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val swatch = View(activity)
    /**
     * Registered as the test instance is built, before any dialog can post.
     */
    private val posted = Posted().also { EventBus.getDefault().register(it) }

    @After
    fun unregister() = EventBus.getDefault().unregister(posted)

    private fun pickRed(): AlertDialog {
        // Color.GREEN is passed as the current colour, which Cancel must put back.
        ColorPickerClickListener(ColorViewHolder(View(activity)), Color.GREEN, swatch).onClick(swatch)
        // The dialog is shown through the main looper, so it is idled before the latest dialog is
        // read.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // As a drag does: the selector moves to red, then the listener hears it from the user.
        val picker = dialog.findViewById<ColorPickerView>(com.skydoves.colorpickerview.R.id.colorPickerView)!!
        picker.selectByHsvColor(Color.RED)
        picker.fireColorListener(picker.color, true)
        return dialog
    }

    @Test
    fun okSavesThePickedColourAndCancelRestoresTheOldOne() {
        // Cancel yields red, from the preview during the drag, then green, the restored colour.
        pickRed().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Color.RED, Color.GREEN), posted.colors)
        assertEquals(Color.GREEN, (swatch.background as ColorDrawable).color)

        // Cleared so only the OK run is checked. last is used because the preview also posts red.
        posted.colors.clear()
        pickRed().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Color.RED, posted.colors.last())
        // OK is the step that stores the colour in preferences.
        assertEquals(Color.RED, AppPreferences.textColor())
        assertEquals(Color.RED, (swatch.background as ColorDrawable).color)
    }
}
