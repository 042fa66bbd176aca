/*
 * Holds the QR scan's request codes and its three steps. The home activity must route permission
 * result 100 to openCamera or openSettings, and read the scan at activity result 1.
 */
package home

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import app.ads.AppHelper
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

/**
 * The QR scan of the home screen: [scan] asks for the camera and for reading storage (request 100);
 * the activity's permission result then calls [openCamera], which opens the scanner for request 1,
 * or [openSettings].
 */
object QrScanHelper {
    const val PERMISSION_REQUEST = 100
    const val SCAN_REQUEST = 1

    fun scan(activity: Activity) {
        // Both permissions are asked for in one request, so the activity gets a single result for
        // the pair.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
            PERMISSION_REQUEST
        )
    }

    /** This app's settings page, where the permissions can be granted. */
    fun openSettings(activity: Activity) {
        AppHelper.openAppSettingsFromActivity(activity)
    }

    fun openCamera(activity: Activity) {
        val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
        // The scanner is limited to QR codes.
        ScanUtil.startScan(activity, SCAN_REQUEST, options)
    }
}
