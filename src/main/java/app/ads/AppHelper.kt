/*
 * Gathers app and device helpers: version values read from the package manager, intents that
 * launch or uninstall apps or open settings screens, and a check and dialog about whether this app
 * is the default home launcher. The version providers are objects handed to lazy, so each runs
 * once on first access, and AppInstance.instance must be set by then. openHomeSettingsIfNeeded
 * builds on isDefaultLauncher, and its dialog buttons report to ConfirmDialogClickListener.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import app.image.DebugFlags
import app.launcher.home.ConfirmDialogClickListener
import app.manager.AppInstance
import aris.hacker.launcher.R
import helper.ConsoleLogger

object AppHelper {

    /**
     * appVersionName and androidVersionName are Lazy objects, not delegated properties, so callers
     * read their value field.
     */
    val appVersionName = lazy(AppVersionNameProvider)

    /**
     * Delegated with by and renamed on the JVM, so the code is computed on the first read and
     * other code reaches it through getAppVersionCode.
     */
    @get:JvmName("appVersionCodeValue")
    private val appVersionCode by lazy(AppVersionCodeProvider)

    val androidVersionName = lazy(AndroidVersionNameProvider)

    object AndroidVersionNameProvider: ()->String {
        override fun invoke(): String {
            // Maps the SDK level to the Android release name
            val sdkInt = Build.VERSION.SDK_INT
            // Example: SDK 30 gives "11", SDK 33 falls through to Build.VERSION.RELEASE, and SDK
            // 18 gives "Unknown".
            return when (sdkInt) {
                19 -> "4.4"
                20 -> "4.4W"
                21 -> "5.0"
                22 -> "5.1"
                23 -> "6.0"
                24 -> "7.0"
                25 -> "7.1"
                26 -> "8.0"
                27 -> "8.1"
                28 -> "9.0"
                29 -> "10"
                30 -> "11"
                31 -> "12"
                else -> if (sdkInt > 31) Build.VERSION.RELEASE else "Unknown"
            }
        }
    }

    object AppVersionCodeProvider: ()->Int {
        override fun invoke(): Int {
            // Stays 0 when looking up this app's own package throws NameNotFoundException.
            var versionCode: Int = 0
            try {
                val context = AppInstance.instance.applicationContext // Get application context
                val packageManager: PackageManager = context.packageManager
                val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
                versionCode = packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versionCode
        }
    }

    object AppVersionNameProvider: ()->String? {
        override fun invoke(): String? {
            // A failed lookup returns the empty string. A successful one can still return null
            // when the package has no version name.
            var versionName: String? = ""
            try {
                val context = AppInstance.instance.applicationContext // Get application context
                val packageManager: PackageManager = context.packageManager
                val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
                versionName = packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versionName
        }
    }

    @JvmStatic
    fun uninstallApp(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_DELETE)
        // The package URI tells ACTION_DELETE which app to uninstall. The system asks the user
        // before it removes anything.
        intent.data = Uri.parse("package:$packageName")
        context.startActivity(intent)
    }

    fun launchApp(context: Context, packageName: String) {
        val launchIntent: Intent? =
            context.getPackageManager()
                .getLaunchIntentForPackage(packageName)
        // A package with no launcher activity has no launch intent: nothing starts.
        if (launchIntent != null) context.startActivity(launchIntent)
        // Logs the intent even when it is null, which shows that nothing was launched.
        ConsoleLogger.log(launchIntent)
    }

    fun getAppVersionCode(): Int {
        return appVersionCode
    }

    fun isDefaultLauncher(context: Context): Boolean {
        val packageManager = context.packageManager
        val packageName = context.packageName
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        // With MATCH_DEFAULT_ONLY this resolves the activity that handles HOME by default. When
        // nothing resolves, the result is false.
        val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val result: Boolean
        if (info != null) {
            val defaultHomePackage: String? = info.activityInfo.packageName
            // Kotlin's nullable equals returns false for a null package name. The match ignores
            // case.
            result = defaultHomePackage.equals(packageName, ignoreCase = true)
            val message = "getDefaultLauncherInfo: $defaultHomePackage"
            if (DebugFlags.enabled) {
                Log.d("AppHelper", message)
            }
        } else {
            result = false
        }
        return result
    }

    @JvmStatic
    fun openAppSettingsFromActivity(activity: Activity) {
        val intent = Intent()
        val packageName = activity.packageName
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package scheme URI selects which app's details screen opens.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openAppSettings(context: Context, packageName: String) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    @JvmStatic
    fun openHomeSettings(context: Context) {
        // ACTION_HOME_SETTINGS is only available from API 21, so older devices get the display
        // settings instead. NEW_TASK lets a non-Activity context start either screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val intent = Intent(Settings.ACTION_HOME_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_DISPLAY_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * While this app is not the default launcher, asks whether to open the home settings to make
     * it so.
     */
    fun openHomeSettingsIfNeeded(activity: Activity) {
        // No dialog appears on a finishing activity or when this app is already the default home.
        // Otherwise every call shows the dialog again.
        if (activity.isFinishing || isDefaultLauncher(activity)) return
        val dialog = Dialog(activity, R.style.MyDialog)
        dialog.setContentView(R.layout.dialog_set_launcher)
        // The second argument tells ConfirmDialogClickListener which button was pressed: 0 for
        // okButton and 1 for cancelButton.
        dialog.findViewById<View>(R.id.okButton).setOnClickListener(ConfirmDialogClickListener(dialog, 0))
        dialog.findViewById<View>(R.id.cancelButton).setOnClickListener(ConfirmDialogClickListener(dialog, 1))
        dialog.show()
    }
}
