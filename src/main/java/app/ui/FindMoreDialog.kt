/*
 * Shows the instant-search items in two lists, selected ones in a sideways grid and the rest in a
 * vertical store list, with a button that opens InstantSearchWebDialog to add a site. The dialog
 * is its own main-thread coroutine scope: onCreate launches initDatabase, onCreateView launches
 * update to fill both adapters from the dao, and onDestroy cancels whatever is still running. The
 * activity's LauncherViewModel lists feed the same two adapters, and each adapter gets an
 * InstantSearchClickListener that reads clicked items back out of it.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.databinding.LayoutFindMoreDialogBinding
import adapter.ItemAdapter
import app.launcher.home.LauncherViewModel
import app.search.InstantSearchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The name the instant-search jobs give this dialog. */
typealias InstantSearchDialog = FindMoreDialog

class FindMoreDialog : DialogFragment(), CoroutineScope by MainScope() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * The state and data reach InstantSearchWebDialog as the arguments "state" and "data", and the
     * add button passes CREATE with empty data.
     */
    fun showAddDialog(state: InstantSearchWebDialog.DialogState, data: String) {
        val dialogFragment = InstantSearchWebDialog()
        val args = Bundle()
        args.putSerializable("state", state)
        args.putString("data", data)
        dialogFragment.arguments = args
        // Remove a previously shown dialog with the same tag before showing the new one
        val fragmentManager = parentFragmentManager
        val previous = fragmentManager.findFragmentByTag("add_instant_search_dialog")
        if (previous != null) {
            // The removal is committed asynchronously and is queued ahead of the transaction that
            // show makes on the same manager, so only one dialog stays under the tag.
            fragmentManager.beginTransaction().remove(previous).commit()
        }
        dialogFragment.show(parentFragmentManager, "add_instant_search_dialog")
    }

    /**
     * Selected items show only their name, while store items below also show their description.
     */
    val selectedAdapter = ItemAdapter<InstantSearchItem>(R.layout.item_instant_search_selected) { holder, item ->
        holder.itemView.findViewById<TextView>(R.id.title).apply {
            text = item.name
        }
    }

    val storeAdapter = ItemAdapter<InstantSearchItem>(R.layout.item_instant_search_store) { holder, item ->
        holder.itemView.findViewById<TextView>(R.id.title).apply {
            text = item.name
        }

        holder.itemView.findViewById<TextView>(R.id.desc).apply {
            text = item.description
        }
    }

    /**
     * Fetched once, when the dialog is constructed, and read by update.
     */
    val dao = AppDatabase.getInstance().getInstantSearchDao()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
        // The three default sites are stored once: initDatabase skips those already stored.
        launch { initDatabase(this@FindMoreDialog) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)
        val binding = LayoutFindMoreDialogBinding.inflate(layoutInflater)
        binding.run {

            val mainViewModel = ViewModelProvider(requireActivity())[LauncherViewModel::class.java]

            // The database read and the two observers below all submit into the same adapters, so
            // whichever delivers last decides what is shown.
            launch { update() }

            mainViewModel.primaryItems.observe(viewLifecycleOwner) { items ->
                selectedAdapter.submit(items)
            }

            mainViewModel.secondaryItems.observe(viewLifecycleOwner) { items ->
                storeAdapter.submit(items)
            }


            ivAdd.setOnClickListener {
                showAddDialog(InstantSearchWebDialog.DialogState.CREATE, "")
            }

            rvSelectedItemsContainer.run {
                adapter = selectedAdapter
                // Three rows that scroll sideways.
                layoutManager = GridLayoutManager(this@FindMoreDialog.context, 3, RecyclerView.HORIZONTAL, false)
            }

            rvStoreItemsContainer.run {
                adapter = storeAdapter
                layoutManager = LinearLayoutManager(this@FindMoreDialog.context)
            }

            // Each listener holds its own adapter, so a click position is looked up in the list it
            // came from.
            selectedAdapter.listener = InstantSearchClickListener(this@FindMoreDialog, selectedAdapter)

            storeAdapter.listener = InstantSearchClickListener(this@FindMoreDialog, storeAdapter)
        }
        return binding.root
    }

    /** The dialog's coroutines end with it. */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
