/*
 * Shows a dialog for picking a width: either match parent, wrap content, or a custom number. The
 * current choice is held in the public width field. updateWidthViews shows the special value as a
 * label, or shows an input box with the number. Clicks on the selection text go to
 * SelectionToggleListener, and the update button goes to NumberInputConfirmListener with the
 * callback.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import app.widget.OnWidthSelectedListener
import aris.hacker.launcher.R

class SetWidthDialog(context: Context, @StringRes titleRes: Int, @JvmField var width: Int, callback: OnWidthSelectedListener) : Dialog(context, R.style.MyDialog) {
    companion object {
        /**
         * Maps the two special layout constants, MATCH_PARENT (-1) and WRAP_CONTENT (-2), to
         * display labels. sizeValues is the reverse lookup.
         */
        val sizeLabels = mapOf(
                ViewGroup.LayoutParams.MATCH_PARENT to "match parent",
                ViewGroup.LayoutParams.WRAP_CONTENT to "wrap content")

        val sizeValues = mapOf(
                "match parent" to ViewGroup.LayoutParams.MATCH_PARENT,
                "wrap content" to ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    /**
     * For MATCH_PARENT the input box is hidden and the label reads "match parent". For 320 the box
     * shows "320" and the label shows the customize-size text.
     */
    fun updateWidthViews(tvSelection: TextView, etInput: EditText) {
        sizeLabels[width]?.let {
            etInput.visibility = View.GONE
            tvSelection.text = it
        } ?: run {
            etInput.visibility = View.VISIBLE
            etInput.setText(width.toString())
            tvSelection.setText(R.string.customize_size)
        }
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_set_width, null, false)
        val btUpdate = ViewBindings.findChildViewById<AppCompatButton>(contentView, R.id.btUpdate)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.btUpdate))
        val etInput = ViewBindings.findChildViewById<EditText>(contentView, R.id.etInput)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.etInput))
        val tvSelection = ViewBindings.findChildViewById<TextView>(contentView, R.id.tvSelection)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.tvSelection))
        val tvTitle = ViewBindings.findChildViewById<TextView>(contentView, R.id.tvTitle)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.tvTitle))
        // The views are found before setContentView, and the first missing id throws a
        // NullPointerException naming it.
        setContentView(contentView)
        tvTitle.setText(titleRes)
        // The views are set up from the initial width before any listener is attached.
        updateWidthViews(tvSelection, etInput)
        tvSelection.setOnClickListener(SelectionToggleListener(this, tvSelection, etInput))
        btUpdate.setOnClickListener(NumberInputConfirmListener(this, callback, etInput, context))
    }
}
