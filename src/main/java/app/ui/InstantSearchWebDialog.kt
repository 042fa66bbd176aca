/*
 * Shows a dialog for adding or editing an instant-search website entry with a name, a description
 * and a URL. Fragment arguments choose the mode and, for editing, the name of the entry to load.
 * In edit mode a coroutine reads that entry, keeps it in savedItem and fills the fields. The add
 * button is enabled only while all three fields hold text. AddInstantSearchItemJob then relies on
 * state, websiteKey and savedItem to replace the entry and to restore it if the new name clashes.
 */
package app.ui

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import app.search2.SearchEntry
import app.text.SimpleTextWatcher
import aris.hacker.launcher.databinding.LayoutAddInstantSearchWebsiteBinding
import androidx.viewbinding.ViewBindings
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * MainScope runs the launched coroutines on the main dispatcher, so the loaded entry can be
 * written straight into the views.
 */
class InstantSearchWebDialog : DialogFragment(), CoroutineScope by MainScope() {
    enum class DialogState {
        EDIT, CREATE
    }

    /**
     * Stays null until onCreateView runs; until then updateSaveButton does nothing.
     */
    @JvmField var binding: LayoutAddInstantSearchWebsiteBinding? = null
    /**
     * Name of the entry being edited, read from the "data" argument. In EDIT mode the save job
     * deletes the row with this name before it inserts the new one.
     */
    var websiteKey: String? = null
    /**
     * The entry as loaded from the database. The save job inserts it again when the new name
     * already exists. It stays null if loading has not finished or found no row.
     */
    @JvmField var savedItem: SearchEntry? = null
    /**
     * Stays CREATE when the fragment has no arguments.
     */
    var state: DialogState = DialogState.CREATE

    /**
     * Example: with name and URL filled but the description empty, the button is disabled.
     */
    fun updateSaveButton() {
        binding?.let {
            if (it.nameEditText.text.isNotEmpty() &&
                    it.descriptionEditText.text.isNotEmpty() &&
                    it.websiteURLEditText.text.isNotEmpty()) {
                it.addButton.isEnabled = true
            } else {
                it.addButton.isEnabled = false
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The dialog has no title bar and uses the MyDialog theme.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_add_instant_search_website, group, false)
        // Each lookup throws a NullPointerException that names the missing view's resource, so a
        // layout without one of these ids fails here.
        val addButton = ViewBindings.findChildViewById<Button>(view, R.id.addButton)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.addButton))
        val descriptionEditText = ViewBindings.findChildViewById<EditText>(view, R.id.descriptionEditText)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.descriptionEditText))
        val descriptionTextView = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionTextView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.descriptionTextView))
        val nameEditText = ViewBindings.findChildViewById<EditText>(view, R.id.nameEditText)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nameEditText))
        val titleTextView = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.titleTextView))
        val websiteURLEditText = ViewBindings.findChildViewById<EditText>(view, R.id.websiteURLEditText)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.websiteURLEditText))

        // The binding is assembled from the looked-up views. The root view must be a CardView, or
        // the cast throws.
        val viewBinding = LayoutAddInstantSearchWebsiteBinding(
                view as CardView,
                addButton,
                descriptionEditText,
                descriptionTextView,
                nameEditText,
                titleTextView,
                websiteURLEditText)
        binding = viewBinding

        // "state" must hold a DialogState whenever arguments are present. "data" may be absent,
        // which leaves websiteKey null.
        arguments?.let {
            state = it.getSerializable("state") as DialogState
            websiteKey = it.getString("data")
        }

        when(state) {
            DialogState.EDIT -> {
                titleTextView.setText(R.string.edit_instant_search)
                addButton.setText(R.string.done)
                // In EDIT mode with a null key nothing is loaded and the fields stay empty.
                websiteKey?.let { wsKey ->
                    launch {
                        // If no row has this name, the coroutine returns early, so savedItem stays
                        // null and the fields stay empty. savedItem is set before the fields are
                        // filled.
                        val entry: SearchEntry = (AppDatabase.getInstance().getInstantSearchDao().getByName(wsKey) ?: return@launch)
                                .also { item ->
                                    savedItem = item
                                }
                        // Each setText fires the text watchers added below, so the button turns on
                        // once all three loaded values are in place.
                        viewBinding.websiteURLEditText.setText(entry.url)
                        viewBinding.nameEditText.setText(entry.name)
                        viewBinding.descriptionEditText.setText(entry.desc)
                    }
                }
            }
            DialogState.CREATE -> {
                titleTextView.setText(R.string.add_instant_search)
                addButton.setText(R.string.add)
            }
        }

        // InstantSearchSaveListener receives both the binding and this dialog.
        addButton.setOnClickListener(InstantSearchSaveListener(viewBinding, this))

        // The same check runs after every edit to any of the three fields.
        websiteURLEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                updateSaveButton()
            }
        })
        nameEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                updateSaveButton()
            }
        })
        descriptionEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                updateSaveButton()
            }
        })
        // The first check disables the button, because at this point the fields are still empty in
        // both modes.
        updateSaveButton()
        return view
    }

    /** The dialog's coroutines end with it. */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
