/*
 * Runs three start-up steps in order: it counts the launch in preferences, creates the billing
 * client with the app context, then initializes ads.
 */
package app.setup

import app.ads.AdsManager
import app.ads.BillingManager
import app.manager.AppInstance
import app.prefs.AppPreferences

/**
 * Start-up work run once per process by AppInstance.init().
 */
object AppSetup {
    fun init() {
        AppPreferences.countLaunch()
        BillingManager.createBillingClient(AppInstance.getContext())
        AdsManager.initialize()
    }
}
