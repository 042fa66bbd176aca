package app.setup

import app.prefs.AppPreferences

/**
 * Start-up work run once per process by AppInstance.init().
 */
object AppSetup {
    fun init() {
        AppPreferences.countLaunch()
    }
}
