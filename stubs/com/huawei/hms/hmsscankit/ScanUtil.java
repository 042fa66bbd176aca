// Stand-in for Huawei Scan Kit (com.huawei.hms:scan is not served on Maven Central): the scan
// utility, which checks the two permissions a scan needs and opens the scanning screen
// (ScanKitActivity, the stand-in camera), whose result comes back to onActivityResult.
package com.huawei.hms.hmsscankit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_CAMERA_PERMISSION = 1;
    public static final int ERROR_NO_READ_PERMISSION = 2;
    /** Result extra: the HmsScan read. */
    public static final String RESULT = "SCAN_RESULT";
    /** Result extra: SUCCESS or an error code. */
    public static final String RESULT_CODE = "SCAN_RESULT_CODE";

    private ScanUtil() {
    }

    /**
     * Opens the scanning screen for a result under requestCode, if the camera and reading storage
     * are allowed; otherwise returns the missing permission's error code and opens nothing.
     */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions option) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return ERROR_NO_CAMERA_PERMISSION;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return ERROR_NO_READ_PERMISSION;
        }
        // The options go unused here, so the requested code types do not limit what the screen
        // returns, as they do in Scan Kit.
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return SUCCESS;
    }
}
