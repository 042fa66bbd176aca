/*
 * Stores this Application in AppInstance first, then runs init, once per process, since
 * Application.onCreate runs once.
 */
package aris.hacker.launcher

import android.app.Application
import app.manager.AppInstance

/**
 * The application object: hands itself to AppInstance before any component reads it, then runs
 * the app's start-up setup.
 */
class LauncherApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInstance.instance = this
        AppInstance.init()
    }
}
