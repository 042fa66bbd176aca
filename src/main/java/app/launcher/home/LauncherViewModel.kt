package app.launcher.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.LiveDataUtils
import aris.hacker.launcher.database.AppDatabase
import app.data.MapCallback
import app.prefs.AppPreferences
import terminal.ConsoleLine

class LauncherViewModel : ViewModel() {
  /**
   * Both lists come from database queries passed through LiveDataUtils.map, each with its own
   * callback.
   */
  val primaryItems =
      LiveDataUtils.map(AppDatabase.getInstance().getInstantSearchDao().observeSelected(), MapCallback(1))
  val secondaryItems =
      LiveDataUtils.map(AppDatabase.getInstance().getInstantSearchDao().observeUnselected(), MapCallback(1))

  /**
   * Seeded from the stored index once, when this ViewModel is created.
   */
  val selectedIndex = MutableLiveData(AppPreferences.getSelectedIndex())
  val pendingItems = ArrayList<ConsoleLine>()

  /** The console text size in sp that HomeActivity reads: [selectedIndex] under its reader's name. */
  val fontSize: MutableLiveData<Int> get() = selectedIndex
}
