// Stand-in for Huawei Scan Kit (com.huawei.hms:scan is not served on Maven Central): the scan
// result the scanning screen hands back, with the members the app reads.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/** One read code: its text as scanned. */
public class HmsScan implements Parcelable {
    public static final int QRCODE_SCAN_TYPE = 1;

    public final String originalValue;

    /**
     * This keeps only the text, while Scan Kit's HmsScan also reports the code type through
     * getScanType.
     */
    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel source) {
            return new HmsScan(source.readString());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
