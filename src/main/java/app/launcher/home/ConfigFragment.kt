/*
 * Builds the settings screen by inflating a card that holds a RecyclerView and filling an
 * ItemAdapter with a fixed, ordered list of ConfigItem rows. Group headers pair a binder with view
 * type 7. Other rows carry a title, a description, a view type number and a callback that binds
 * the row's views, such as the switch objects in this package that read saved flags. The order of
 * the add calls is the order handed to the adapter. Once the view exists, the fragment hides
 * whichever keyboard is showing.
 */
package app.launcher.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import aris.hacker.launcher.R
import app.manager.AppInstance
import model.ConfigItem
import recycler.ItemAdapter
import helper.KeyboardHelper

class ConfigFragment : Fragment() {

  /**
   * The adapter belongs to the fragment rather than the view, so each onCreateView reattaches this
   * same adapter and gives it a newly built list.
   */
  val adapter = ItemAdapter()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_config, container, false)
    // If the layout lacks the list, this fails at once with the resource name instead of failing
    // later on a null.
    val rvConfigItemsContainer: RecyclerView =
        view.findViewById<RecyclerView?>(R.id.rvConfigItemsContainer)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.rvConfigItemsContainer)
            )
    // The cast requires the layout's root to be a CardView; any other root throws
    // ClassCastException here.
    val root = view as CardView
    rvConfigItemsContainer.adapter = adapter
    val layoutManager = LinearLayoutManager(context)
    rvConfigItemsContainer.layoutManager = layoutManager
    val configItems = mutableListOf<ConfigItem>()
    // SetLauncherBinder keeps this context, so when the fragment has none, the application context
    // is used.
    val consoleContext = context ?: AppInstance.instance.applicationContext

    // This header is the first of the four groups (console, gestures, keyboard, contact), each
    // opened by a view type 7 row.
    configItems.add(ConfigItem(ConsoleConfigBinder, 7))
    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.show_random_console_logs),
            description = AppInstance.getString(R.string.show_random_console_logs_desc),
            viewType = 5,
            callback = ShowRandomLogsSwitch
        )
    )

    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.animate_console_logs),
            description = AppInstance.getString(R.string.animate_console_logs_desc),
            viewType = 5,
            callback = AnimateLogsSwitch
        )
    )
    // This is the only view type 4 row; its binder makes the whole row clickable rather than
    // wiring a switch.
    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.set_launcher),
            description = AppInstance.getString(R.string.set_launcher_desc),
            viewType = 4,
            callback = SetLauncherBinder(consoleContext)
        )
    )
    configItems.add(ConfigItem(GesturesHeader, 7))
    // This row is the one given an empty description instead of a string resource.
    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.swipe_to_toggle_keyboard),
            viewType = 5,
            description = "",
            callback = SwipeToggleKeyboardSwitch
        )
    )
    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.swipe_up_to_open_drawer),
            description = AppInstance.getString(R.string.swipe_up_to_open_drawer_desc),
            viewType = 5,
            callback = SwipeUpDrawerSwitch
        )
    )
    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.swipe_down_to_status_bar),
            description = AppInstance.getString(R.string.swipe_down_to_status_bar_desc),
            viewType = 5,
            callback = SwipeDownStatusBarSwitch
        )
    )

    // Keyboard rows follow the same pattern: a header binder, then view type 5 switch rows.
    configItems.add(ConfigItem(KeyboardHeader,  7))
    configItems.add(ConfigItem(
        title = AppInstance.getString(R.string.keyboard_vibrate),
        description = AppInstance.getString(R.string.keyboard_vibrate_desc),
        viewType = 5,
        callback = VibrateSwitchBinder
    ))
    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.keyboard_sound_effect),
            description = AppInstance.getString(R.string.keyboard_sound_effect_desc),
            viewType = 5,
            callback = SoundSwitchBinder
        )
    )

    // The contact group ends the list, and its two rows use view type 3.
    configItems.add(ConfigItem(ContactUsBinder, 7))
    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.contact_us_twitter),
            description = AppInstance.getString(R.string.contact_us_twitter_desc),
            viewType = 3,
            callback = TwitterIconBinder
        )
    )
    configItems.add(
        ConfigItem(
            title = AppInstance.getString(R.string.contact_us_email),
            description = AppInstance.getString(R.string.contact_us_email_desc),
            viewType = 3,
            callback = GmailIconBinder
        )
    )
    // To add or move a row, change its place in the sequence above, since the list is handed over
    // as built.
    adapter.setItems(configItems)

    // This is the same view inflated above, returned through its CardView type.
    return root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The console keyboard, when it is the chosen one, goes down; else the system keyboard does.
    if (KeyboardHelper.current != null) {
      // If current is set but get() yields null, neither keyboard is hidden, because the else
      // branch is skipped.
      KeyboardHelper.current?.get()?.hide()
    } else {
      val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      // Flag 0 asks for a plain hide, and the window token limits the request to this fragment's
      // window.
      imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
  }
}
