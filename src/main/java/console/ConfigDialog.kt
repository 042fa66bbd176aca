/*
 * Builds each row from the saved preferences and saves every change at once. The text size and
 * colour rows hand the click to their own listeners, which are built with the current saved value.
 * The keyboard and font rows go through choiceRow, which stores the pick and posts
 * ConsoleKeyboardEvent or TerminalFontChangeEvent on the EventBus, so the home screen follows
 * without reopening anything.
 */
package console

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import adapter.ColorViewHolder
import app.location.ActionClickListener
import app.location.ColorPickerClickListener
import app.location.TextSizeClickListener
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import event.ConsoleKeyboardEvent
import event.TerminalFontChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * The dialog of the Config home button: console text size, text colour, keyboard type, terminal
 * font, and the row that opens the settings page (ConfigFragment) in the owner activity.
 */
class ConfigDialog(activity: Activity) : Dialog(activity, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_config)
        val tvTextSize = findViewById<TextView>(R.id.tvTextSize)
        tvTextSize.text = AppPreferences.textSize().toString()
        // The listeners are made at each click, so each starts from the value saved last.
        findViewById<View>(R.id.rowTextSize).setOnClickListener {
            TextSizeClickListener(this, tvTextSize, AppPreferences.textSize()).onClick(it)
        }
        val swatch = findViewById<View>(R.id.vTextColor)
        swatch.setBackgroundColor(AppPreferences.textColor())
        val colorRow = findViewById<View>(R.id.rowTextColor)
        colorRow.setOnClickListener {
            ColorPickerClickListener(ColorViewHolder(colorRow), AppPreferences.textColor(), swatch).onClick(it)
        }
        val prefs = AppPreferences.getPreferences()
        val keyboards = context.resources.getStringArray(R.array.console_keyboard_types)
        // Any saved keyboard type other than 0 is shown and checked as the second entry.
        choiceRow(R.id.rowKeyboard, R.id.tvKeyboard, keyboards, { if (prefs.getInt(KEYBOARD, 0) == 0) 0 else 1 }) {
            prefs.edit().putInt(KEYBOARD, it).apply()
            EventBus.getDefault().post(ConsoleKeyboardEvent(it))
        }
        val fonts = context.resources.getStringArray(R.array.terminal_typefaces)
        val defaultFont = context.getString(R.string.df_terminal_typeface)
        // A saved font missing from the list gives an index of -1. The row then shows nothing, and
        // the picker opens with no item checked.
        choiceRow(R.id.rowFont, R.id.tvFont, fonts, { fonts.indexOf(prefs.getString(FONT, defaultFont)) }) {
            // The font's name is saved, not its index, so a reordered array still finds the same
            // font.
            prefs.edit().putString(FONT, fonts[it]).apply()
            EventBus.getDefault().post(TerminalFontChangeEvent())
        }
        findViewById<View>(R.id.rowMore).setOnClickListener(ActionClickListener(0, this))
    }

    /** A row showing the chosen one of [names]; a click offers them all, and a pick is [save]d at once. */
    private fun choiceRow(rowId: Int, valueId: Int, names: Array<String>, chosen: () -> Int, save: (Int) -> Unit) {
        val value = findViewById<TextView>(valueId)
        // getOrNull guards against an index out of range, such as the -1 from an unknown font.
        value.text = names.getOrNull(chosen()) ?: ""
        findViewById<View>(rowId).setOnClickListener {
            // chosen is read again at every click, so the checked item always matches the last
            // pick.
            AlertDialog.Builder(context).setSingleChoiceItems(names, chosen()) { dialog, which ->
                save(which)
                value.text = names[which]
                dialog.dismiss()
            }.show()
        }
    }

    private companion object {
        const val KEYBOARD = "console_keyboard_type"
        const val FONT = "terminal_typeface"
    }
}
