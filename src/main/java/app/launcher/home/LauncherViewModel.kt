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
      Transformations.map(AppDatabase.getInstance().getInstantSearchDao().observeSelected(), MapCallback(1))
  val secondaryItems =
      Transformations.map(AppDatabase.getInstance().getInstantSearchDao().observeUnselected(), MapCallback(1))

  /**
   * The console text size in sp, seeded from the saved size once, when this ViewModel is created.
   */
  val fontSize = MutableLiveData(AppPreferences.textSize())
  val pendingItems = ArrayList<ConsoleLine>()
}
