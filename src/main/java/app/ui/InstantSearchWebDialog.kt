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
import androidx.fragment.app.m
import app.search2.SearchEntry
import app.text.SimpleTextWatcher
import app.ui2.ExternalStorageFactory
import app.views.ViewLookup
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Dialog for adding or editing an instant-search website. `state` picks the mode. Coroutines run
 * on the main thread, so they may touch views directly.
 */
class InstantSearchWebDialog : m(), CoroutineScope by MainScope() {
    enum class DialogState {
        EDIT, CREATE
    }

    var binding: ExternalStorageFactory? = null
    var websiteKey: String? = null
    var savedItem: SearchEntry? = null
    var state: DialogState = DialogState.CREATE

    /**
     * Save is enabled only when the name, description and URL fields are all non-empty. Before
     * `binding` is set, this does nothing.
     */
    fun updateSaveButton() {
        binding?.let {
            if ((it.contextProvider as EditText).text.isNotEmpty() &&
                    (it.storageProvider as EditText).text.isNotEmpty() &&
                    (it.configProvider as EditText).text.isNotEmpty()) {
                (it.sessionProvider as Button).isEnabled = true
            } else {
                (it.sessionProvider as Button).isEnabled = false
            }
        }
    }

    override fun v(bundle: Bundle?) {
        super.v(bundle)
        W()
    }

    override fun w(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_add_instant_search_website, group, false)
        // Each lookup fails fast with the resource name if the layout lacks that view.
        val addButton = ViewLookup.findChildView(view, R.id.addButton) as Button?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.addButton))
        val descriptionEditText = ViewLookup.findChildView(view, R.id.descriptionEditText) as EditText?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.descriptionEditText))
        val descriptionTextView = ViewLookup.findChildView(view, R.id.descriptionTextView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.descriptionTextView))
        val nameEditText = ViewLookup.findChildView(view, R.id.nameEditText) as EditText?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nameEditText))
        val titleTextView = ViewLookup.findChildView(view, R.id.titleTextView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.titleTextView))
        val websiteURLEditText = ViewLookup.findChildView(view, R.id.websiteURLEditText) as EditText?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.websiteURLEditText))

        val viewBinding = ExternalStorageFactory(
                view as CardView,
                addButton,
                descriptionEditText,
                descriptionTextView,
                nameEditText,
                titleTextView,
                websiteURLEditText)
        binding = viewBinding

        // Arguments override the CREATE default. A missing or non-DialogState "state" value makes
        // this cast throw.
        f?.let {
            state = it.getSerializable("state") as DialogState
            websiteKey = it.getString("data")
        }

        when(state) {
            DialogState.EDIT -> {
                titleTextView.setText(R.string.edit_instant_search)
                addButton.setText(R.string.done)
                // Without a key, edit mode opens with empty fields. The coroutine runs after this
                // method returns, so the text watchers below are attached by then and re-check the
                // save button on these setText calls.
                websiteKey?.let { wsKey ->
                    launch {
                        val apply: SearchEntry = AppDatabase.getInstance().getWallpaperDao().getByName(wsKey)
                                .also { item ->
                                    savedItem = item
                                }
                        (viewBinding.configProvider as EditText).setText(apply.url)
                        (viewBinding.contextProvider as EditText).setText(apply.name)
                        (viewBinding.storageProvider as EditText).setText(apply.desc)
                    }
                }
            }
            DialogState.CREATE -> {
                titleTextView.setText(R.string.add_instant_search)
                addButton.setText(R.string.add)
            }
        }

        addButton.setOnClickListener(InstantSearchSaveListener(viewBinding, this))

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
        // Sets the starting state: in create mode the fields are empty, so save starts disabled.
        updateSaveButton()
        return view
    }
}
