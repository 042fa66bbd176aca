// Stand-in for the Google Mobile Ads SDK's initialization types (play-services-ads, not served on
// Maven Central). Only the members the app calls.
package com.google.android.gms.ads.initialization

/**
 * This is empty here, while the SDK's type reports each adapter's state through
 * getAdapterStatusMap.
 */
class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
