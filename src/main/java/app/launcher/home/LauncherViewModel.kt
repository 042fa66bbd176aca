package app.launcher.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import aris.hacker.launcher.database.AppDatabase
import app.data.MapCallback
import app.prefs.AppPreferences
import terminal.ConsoleLine

class LauncherViewModel : ViewModel() {
  /**
   * Both lists come from database queries passed through Transformations.map, each with its own
   * callback.
   */
  val primaryItems =
      Transformations.map(AppDatabase.getInstance().getWallpaperDao().observeSelected(), MapCallback(1))
  val secondaryItems =
      Transformations.map(AppDatabase.getInstance().getWallpaperDao().observeUnselected(), MapCallback(1))

  /**
   * Seeded from the stored index once, when this ViewModel is created.
   */
  val selectedIndex = MutableLiveData(AppPreferences.getSelectedIndex())
  val pendingItems = ArrayList<ConsoleLine>()

  /** The console text size in sp that HomeActivity reads: [selectedIndex] under its reader's name. */
  val fontSize: MutableLiveData<Int> get() = selectedIndex
}
