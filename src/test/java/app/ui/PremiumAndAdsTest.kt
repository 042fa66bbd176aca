/*
 * Robolectric tests of the premium dialog, the billing client and the rewarded-ad flow, driven
 * from a bare Activity against StandInStore and AdsStandIn. freshProcess resets every singleton
 * those flows keep (store, product map, ad slot, loading flag, database). showPremiumDialog is the
 * common path: it publishes two products, connects billing, then runs premiumDialogShowJob with a
 * loading dialog whose dismissal signals that the job has decided. results collects what the job
 * reports. The ad tests step the main looper by fixed simulated times so scheduled ad callbacks
 * fire.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ads.AdsManager
import app.ads.BillingManager
import app.prefs.AppPreferences
import app.premium.PremiumResult
import app.search2.BillingEntity
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.ui.HomeActivity
import com.android.billingclient.api.StandInStore
import com.google.android.gms.ads.AdsStandIn
import helper.BillingStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The premium, billing and rewarded-ad jobs, run from a plain activity against the billing and ads
 * stand-ins (the store offers what a test publishes; nothing is paid unless a test buys).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PremiumAndAdsTest {
    private lateinit var activity: Activity

    @Before
    fun freshProcess() {
        // Objects outlive a test under Robolectric: start each one from an empty store and database.
        restartDatabase()
        StandInStore.reset()
        BillingManager.products.clear()
        // With noFill false, rewarded loads succeed; a test sets it true to make them fail.
        AdsStandIn.noFill = false
        AdsManager.rewardedAd = null
        // Cleared along with rewardedAd so no test starts out seeing a load in progress.
        AdsManager.loading.set(false)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Unlike the shared eventually helper, this fails the test with "timed out" after 10 s rather
     * than returning.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** What HomeActivity.onCreate does for billing: load the saved purchases, connect the client. */
    private fun startBilling() {
        // Neither the purchase load nor the connection is awaited; callers poll with idleUntil for
        // their effects.
        CoroutineScope(Dispatchers.IO).launch { BillingManager.loadPurchases() }
        BillingManager.billingClient.startConnection(BillingStateListener())
    }

    /**
     * Every PremiumResult the job passes to its callback, in order; an empty list means it has not
     * reported yet.
     */
    private val results = ArrayList<PremiumResult>()

    /** Publishes a theme and premium, then runs premiumDialogShowJob as a locked theme does. */
    private fun showPremiumDialog(): Dialog {
        StandInStore.publish("theme_7", "Neon theme", "$0.99")
        StandInStore.publish("premium", "Premium", "$4.99")
        startBilling()
        // The job hides this loading dialog once it has decided, so its dismissal is the wait
        // condition. The premium dialog, if any, is then the latest one shown.
        val loading = Dialog(activity).apply { show() }
        MainScope().launch {
            premiumDialogShowJob(listOf("theme_7", "premium"), loading, { results.add(it) }, activity, "theme_7")
        }
        idleUntil { !loading.isShowing }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Collects TextView texts depth first in child order, so a card reads as title, subtitle,
     * price.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun homeScreenStartConnectsBillingAndLoadsSavedPurchases() {
        // BillingEntity rows go through getFontDao, here and in the later assertions.
        runBlocking { AppDatabase.getInstance().getFontDao().upsert(BillingEntity(1L, "theme_3", "token", "order")) }
        // The application's start built the client; the home screen's start connects it.
        assertFalse(BillingManager.billingClient.isReady())
        // Choreographer frames are paused, so idleUntil runs the posted looper tasks and not frame
        // callbacks.
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The saved row reaching the products map shows loadPurchases ran; the token below
        // confirms it came from the database.
        idleUntil { BillingManager.products.containsKey("theme_3") }
        assertTrue(BillingManager.billingClient.isReady())
        assertEquals("token", BillingManager.products["theme_3"]!!.purchaseToken)
    }

    @Test
    fun premiumDialogShowsBothOptionsSwitchesAndGoEndsUnpaid() {
        val dialog = showPremiumDialog()
        val single = dialog.findViewById<View>(R.id.premium_selection_single)
        val premium = dialog.findViewById<View>(R.id.premium_selection_multiple)
        assertEquals(listOf("Single", "This theme only", "$0.99"), single.texts())
        assertEquals(listOf("Premium", "All themes, for good", "$4.99"), premium.texts())
        // Premium is selected first: every privilege is ticked.
        assertEquals("Go premium", dialog.text(R.id.btn_go_premium))
        assertEquals(activity.getColor(R.color.blue), (premium as CardView).cardBackgroundColor.defaultColor)
        val allThemes = dialog.findViewById<TextView>(R.id.vip0Tv)
        // Zero means vip0Tv, the all-themes privilege, is not struck through while Premium is
        // selected; it is struck through once Single is chosen.
        assertEquals(0, allThemes.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
        drawToPng(dialog, "premium_dialog.png")

        single.performClick()
        assertEquals("Unlock", dialog.text(R.id.btn_go_premium))
        assertEquals(activity.getColor(R.color.blue), (single as CardView).cardBackgroundColor.defaultColor)
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, allThemes.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)

        // The store's purchase flow ends without a payment: the dialog stays, nothing is unlocked.
        dialog.findViewById<View>(R.id.btn_go_premium).performClick()
        // One simulated second runs whatever the purchase flow posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(dialog.isShowing)
        assertTrue(results.isEmpty())
        assertTrue(BillingManager.products.isEmpty())
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel reports NONE exactly once.
        assertEquals(listOf(PremiumResult.NONE), results)
        assertFalse(AppPreferences.getPreferences().getBoolean("premium", false))
        assertTrue(runBlocking { AppDatabase.getInstance().getFontDao().getAll() }.isEmpty())
    }

    @Test
    fun aPurchaseClosesTheDialogWithThePurchasedResult() {
        val dialog = showPremiumDialog()
        dialog.findViewById<View>(R.id.btn_go_premium).performClick()
        // Completes the purchase the tap started; the test then waits for both the reported result
        // and the product entry.
        StandInStore.buy("premium")
        idleUntil { results.isNotEmpty() && BillingManager.products.containsKey("premium") }
        assertEquals(listOf(PremiumResult.PURCHASED_PREMIUM), results)
        assertFalse(dialog.isShowing)
        // After closing, no PurchaseEvent subscriber may be left registered on the default
        // EventBus.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(app.event.PurchaseEvent::class.java))
        assertTrue(AppPreferences.getPreferences().getBoolean("premium", false))
        assertEquals(listOf("premium"), runBlocking { AppDatabase.getInstance().getFontDao().getAll() }.map { it.productId })
    }

    @Test
    fun premiumAlreadyBoughtOrAProductMissingShowsNoDialog() {
        StandInStore.publish("premium", "Premium", "$4.99")
        startBilling()
        // Each run gives the job its own loading dialog and waits for one new result, so results
        // grows by exactly one per call.
        fun run(ids: List<String>) {
            val loading = Dialog(activity).apply { show() }
            val before = results.size
            MainScope().launch { premiumDialogShowJob(ids, loading, { results.add(it) }, activity, ids[0]) }
            idleUntil { !loading.isShowing && results.size > before }
        }
        // theme_9 is not offered by the store.
        run(listOf("theme_9", "premium"))
        // With the premium flag set, a request naming only premium reports PURCHASED_PREMIUM
        // without showing a dialog.
        AppPreferences.getPreferences().edit().putBoolean("premium", true).apply()
        run(listOf("premium"))
        assertEquals(listOf(PremiumResult.NONE, PremiumResult.PURCHASED_PREMIUM), results)
        // The last dialog shown must not be one holding btn_go_premium.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.btn_go_premium) != null })
    }

    @Test
    fun watchAdShowsTheAdUnlocksWhenItClosesAndApplies() {
        // noFill is false here, so this load sets rewardedAd.
        AdsManager.loadRewardedAd(activity)
        idleUntil { AdsManager.rewardedAd != null }
        val shown = AdsManager.rewardedAd
        var applied = 0
        val watch = WatchAdDialog(activity, "").apply { onApply = { applied++ } }
        watch.dialog.show()
        drawToPng(watch.dialog, "watch_ad_dialog.png")
        watch.binding.earnPointsBtn.performClick()
        // The ad plays; the next one is loaded meanwhile. Closing it unlocks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // After one second the title still reads "Watch an ad" while the ad plays, and rewardedAd
        // already holds a different, newly loaded ad.
        assertEquals("Watch an ad", watch.binding.titleCtv.text.toString())
        assertTrue(AdsManager.rewardedAd !== shown)
        // Five more simulated seconds let the ad close; the dialog then offers Apply with the
        // appliable hint.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals("Apply", watch.binding.titleCtv.text.toString())
        assertEquals(activity.getString(R.string.free_unlock_hint_appliable), watch.binding.hintCtv.text.toString())
        // The second click calls onApply once and dismisses the dialog.
        watch.binding.earnPointsBtn.performClick()
        assertEquals(1, applied)
        assertFalse(watch.dialog.isShowing)
    }

    @Test
    fun withNoAdLoadedTheUnlockIsGivenAtOnceAndALoadStarts() {
        // Every rewarded load now fails, so no ad is ready when the button is tapped.
        AdsStandIn.noFill = true
        val watch = WatchAdDialog(activity, "")
        watch.dialog.show()
        watch.binding.earnPointsBtn.performClick()
        // applied is set by the click itself, before any looper turn, and a new load has already
        // begun.
        assertTrue(watch.applied)
        assertEquals("Apply", watch.binding.titleCtv.text.toString())
        assertTrue(AdsManager.loading.get())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The load found no ad: the next click may try again.
        assertNull(AdsManager.rewardedAd)
        assertFalse(AdsManager.loading.get())
    }

    /**
     * Idles first so the dialog has been measured and laid out; the bitmap takes the decor view's
     * size.
     */
    private fun drawToPng(dialog: Dialog, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.window!!.decorView
        assertNotNull(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name")
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
