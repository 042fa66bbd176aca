// Stand-in for Huawei Scan Kit (com.huawei.hms:scan is not served on Maven Central): the scanning
// screen. There is no camera here: the screen reads the text handed to it with hand() (by a test),
// once, and returns it as an HmsScan. With nothing handed the scan reads nothing; a failure code
// handed with fail() is returned instead of a result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {
    private static String handedText;
    private static int handedCode = ScanUtil.SUCCESS;

    /** The text the next scan reads. */
    public static synchronized void hand(String text) {
        handedText = text;
        handedCode = ScanUtil.SUCCESS;
    }

    /** The next scan fails with this code. */
    public static synchronized void fail(int code) {
        handedText = null;
        handedCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        synchronized (ScanKitActivity.class) {
            if (handedText != null) {
                data.putExtra(ScanUtil.RESULT, new HmsScan(handedText));
            }
            data.putExtra(ScanUtil.RESULT_CODE, handedCode);
            handedText = null;
            handedCode = ScanUtil.SUCCESS;
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
