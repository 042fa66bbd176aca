/*
 * Holds the Application for global access to context and strings; instance must be assigned before
 * any getter runs.
 */
package app.manager

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import app.setup.AppSetup

object AppInstance {
    lateinit var instance: Application

    fun getContext(): Context = getApplication().applicationContext

    fun getApplication(): Application = instance

    fun getString(@StringRes resId: Int): String = getApplication().getString(resId)

    fun init() {
        AppSetup.init()
    }
}
