/*
 * Shows a purchase dialog that offers two products: the one named by productId, and "premium". The
 * init block inflates the layout, looks up every child view by hand and builds the bindings. It
 * then selects the premium option, fills in prices and wires up click handlers. Tapping a card
 * changes state through updateState, which restyles the button, the cards and the privilege list.
 * The main button starts billing for the selected product. A PurchaseEvent records the outcome and
 * closes the dialog, and the dismiss listener passes that outcome to onResult.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import aris.hacker.launcher.R
import app.ads.BillingManager
import app.ads.launchBillingIfUnpurchased
import app.ads.price
import app.premium.PremiumResult
import app.databinding.GoPremiumBinding
import app.databinding.PremiumPrivilegesBinding
import app.event.PurchaseEvent
import app.manager.AppInstance
import app.databinding.PremiumOptionBinding
import org.greenrobot.eventbus.EventBus

class PremiumDialog(@JvmField val context: Context, @JvmField val productId: String) {
    @JvmField
    val dialog = Dialog(context, R.style.MyDialog)
    @JvmField
    var state = -1
    val binding : GoPremiumBinding
    private val singleOption: PremiumOptionBinding
    private val premiumOption: PremiumOptionBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Receives purchaseState once per dismissal; assign it before the dialog can close.
     */
    var onResult : (PremiumResult)-> Unit = NoOpPremiumResultCallback
    /**
     * Stays NONE unless a successful PurchaseEvent for one of the two offered products arrives
     * before dismissal.
     */
    private var purchaseState = PremiumResult.NONE

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_go_premium, null, false)

        // every required child view has to be present in the inflated layout
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // When a lookup returns null, missingView throws, and the exception message carries the
        // resource name of the missing ID.
        val btnCancel = ViewBindings.findChildViewById<TextView>(root, R.id.btn_cancel)
            ?: missingView(root, R.id.btn_cancel)
        val btnGoPremium = ViewBindings.findChildViewById<TextView>(root, R.id.btn_go_premium)
            ?: missingView(root, R.id.btn_go_premium)
        val privilegesRoot = ViewBindings.findChildViewById<View>(root, R.id.layout_premium_privileges)
            ?: missingView(root, R.id.layout_premium_privileges)
        val goPremiumTitle = ViewBindings.findChildViewById<TextView>(privilegesRoot, R.id.go_premium_title)
            ?: missingView(privilegesRoot, R.id.go_premium_title)
        val privilege1 = ViewBindings.findChildViewById<LinearLayout>(privilegesRoot, R.id.privilege_1)
            ?: missingView(privilegesRoot, R.id.privilege_1)
        val privilege5 = ViewBindings.findChildViewById<LinearLayout>(privilegesRoot, R.id.privilege_5)
            ?: missingView(privilegesRoot, R.id.privilege_5)
        val privilegeGroup = ViewBindings.findChildViewById<LinearLayout>(privilegesRoot, R.id.privilege_group)
            ?: missingView(privilegesRoot, R.id.privilege_group)
        val vip0Icon = ViewBindings.findChildViewById<ImageView>(privilegesRoot, R.id.vip0Icon)
            ?: missingView(privilegesRoot, R.id.vip0Icon)
        val vip0Tv = ViewBindings.findChildViewById<TextView>(privilegesRoot, R.id.vip0Tv)
            ?: missingView(privilegesRoot, R.id.vip0Tv)
        val vip1Icon = ViewBindings.findChildViewById<ImageView>(privilegesRoot, R.id.vip1Icon)
            ?: missingView(privilegesRoot, R.id.vip1Icon)
        val vip1Tv = ViewBindings.findChildViewById<TextView>(privilegesRoot, R.id.vip1Tv)
            ?: missingView(privilegesRoot, R.id.vip1Tv)
        val vip4Icon = ViewBindings.findChildViewById<ImageView>(privilegesRoot, R.id.vip4Icon)
            ?: missingView(privilegesRoot, R.id.vip4Icon)
        val vip4Tv = ViewBindings.findChildViewById<TextView>(privilegesRoot, R.id.vip4Tv)
            ?: missingView(privilegesRoot, R.id.vip4Tv)
        // The privileges root is cast to LinearLayout; a different view type there throws
        // ClassCastException.
        val privileges = PremiumPrivilegesBinding(
            privilegesRoot as LinearLayout, goPremiumTitle, privilege1, privilege5,
            privilegeGroup, vip0Icon, vip0Tv, vip1Icon, vip1Tv, vip4Icon, vip4Tv
        )
        // The results of these four lookups are not kept; the calls only make construction fail
        // when a view is absent.
        ViewBindings.findChildViewById<ImageView>(root, R.id.premium_banner)
            ?: missingView(root, R.id.premium_banner)
        ViewBindings.findChildViewById<TextView>(root, R.id.premium_dialog_subtitle_tv)
            ?: missingView(root, R.id.premium_dialog_subtitle_tv)
        ViewBindings.findChildViewById<TextView>(root, R.id.premium_dialog_title_tv)
            ?: missingView(root, R.id.premium_dialog_title_tv)
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.premium_root)
            ?: missingView(root, R.id.premium_root)
        val multipleRoot = ViewBindings.findChildViewById<View>(root, R.id.premium_selection_multiple)
            ?: missingView(root, R.id.premium_selection_multiple)
        // Each option block is bound the same way, through PremiumOptionBinding, and is told apart
        // only by its root ID.
        val premiumSelectionMultiple = PremiumOptionBinding.bind(multipleRoot)
        val singleRoot = ViewBindings.findChildViewById<View>(root, R.id.premium_selection_single)
            ?: missingView(root, R.id.premium_selection_single)
        val premiumSelectionSingle = PremiumOptionBinding.bind(singleRoot)
        // The root must be a CardView for this cast to succeed.
        binding = GoPremiumBinding(
            root as CardView, btnCancel, btnGoPremium, privileges,
            premiumSelectionMultiple, premiumSelectionSingle
        )

        premiumOption = binding.premiumSelectionMultiple
        singleOption = binding.premiumSelectionSingle

        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)

        // Makes premium the default selection and applies its styling, since state is still -1 at
        // this point.
        updateState(STATE_SELECT_PREMIUM)
        premiumOption.title.setText(R.string.title_subscribe_premium)
        premiumOption.description.setText(R.string.access_premium)
        singleOption.title.setText(R.string.title_subscribe_single)
        singleOption.description.setText(R.string.access_single)

        // Maps a tapped card to its state. Any other view throws, but only the two option cards
        // are given this listener.
        fun changeState(view: View) {
            val state = when(view) {
                premiumOption.card -> STATE_SELECT_PREMIUM
                singleOption.card -> STATE_SELECT_SINGLE
                else -> throw IllegalArgumentException()
            }
            updateState(state)
        }

        val changeStateListener = View.OnClickListener {
            changeState(it)
        }
        singleOption.card.setOnClickListener(changeStateListener)
        premiumOption.card.setOnClickListener(changeStateListener)
        // A price is shown only when BillingManager returns details for that product; otherwise
        // the price view keeps its text from the layout.
        BillingManager.getProductDetails(productId)?.let { singleOption.price.text = it.price }
        BillingManager.getProductDetails("premium")?.let { premiumOption.price.text = it.price }

        // Handlers are method references, so the click and dismiss logic lives in the private
        // methods below.
        binding.btnGoPremium.setOnClickListener(this@PremiumDialog::btnGoPremiumOnClick)
        binding.btnCancel.setOnClickListener(this@PremiumDialog::btnCancelOnClick)
        dialog.setOnDismissListener(this@PremiumDialog::dialogOnDismiss)
    }

    /**
     * Does nothing when the state is unchanged; otherwise it restyles every affected view for the
     * new state.
     */
    fun updateState(newState: Int) {
        if(state == newState) { return }
        state = newState

        //set privilege
        val privilegeGroup = binding.layoutPremiumPrivileges.privilegeGroup
        // Any state other than STATE_SELECT_SINGLE, including -1, gets the premium styling.
        val isSingleSelected = state == STATE_SELECT_SINGLE

        if(isSingleSelected) {
            binding.btnGoPremium.setText(R.string.unlock)
            singleOption.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue))
            premiumOption.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.backgroundDialogDescend))
        } else {
            binding.btnGoPremium.setText(R.string.go_premium)
            singleOption.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.backgroundDialogDescend))
            premiumOption.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue))
        }

        val childCount = privilegeGroup.childCount
        // Starts at index 1, so the first child of the group is never restyled. Each later child
        // must be a ViewGroup holding an ImageView at index 0 and a TextView at index 1, or the
        // casts throw.
        for(i in 1 until childCount) {
            val privileges = privilegeGroup.getChildAt(i) as ViewGroup
            val imgView = privileges.getChildAt(0) as ImageView
            val tvPrivileges = privileges.getChildAt(1) as TextView
            if(isSingleSelected) {
                tvPrivileges.setTextColor(ContextCompat.getColor(context, R.color.gray))
                // Assigning flags replaces the paint's whole flag set with strike-through and
                // anti-aliasing, rather than adding to it.
                tvPrivileges.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                imgView.setImageResource(R.drawable.ic_premium_cross)
            } else {
                tvPrivileges.setTextColor(ContextCompat.getColor(context, R.color.white))
                // Zero clears every flag on the paint, including any set by the single-option
                // branch.
                tvPrivileges.paint.flags = 0
                imgView.setImageResource(R.drawable.ic_premium_tick)
            }
        }
    }

    /**
     * Every event closes the dialog, including failed purchases and purchases of other products.
     * Only a success for productId or "premium" changes purchaseState. If productId is itself
     * "premium", the first branch matches and the result is PURCHASED_SINGLE.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onPurchaseEvent(event: PurchaseEvent) {
        if(event.success) {
            when(event.productId) {
                productId -> purchaseState = PremiumResult.PURCHASED_SINGLE
                "premium" -> purchaseState = PremiumResult.PURCHASED_PREMIUM
            }
        }
        dialog.dismiss()
    }

    private fun btnGoPremiumOnClick(view: View) {
        // The local productId shadows the property. With no valid state the dialog just closes.
        // Otherwise context is cast to Activity to start billing, which throws ClassCastException
        // for any other kind of context.
        val productId = when (state) {
            STATE_SELECT_PREMIUM -> "premium"
            STATE_SELECT_SINGLE -> this@PremiumDialog.productId
            else -> {
                dialog.dismiss()

                return
            }
        }

         (context as Activity).launchBillingIfUnpurchased(productId)
    }

    /**
     * Closing here still runs dialogOnDismiss, so the caller gets NONE unless a purchase already
     * succeeded.
     */
    private fun btnCancelOnClick(view: View) {
        dialog.dismiss()
    }

    /**
     * Runs on every dismissal, whether by cancel, outside touch or purchase event, so the result
     * is always delivered through this one path.
     */
    private fun dialogOnDismiss(dialog: DialogInterface) {
        // premiumDialogShowJob registered the dialog for PurchaseEvents while it is open.
        EventBus.getDefault().unregister(this)
        // Reported after unregistering, so no further PurchaseEvent can change the value once it
        // has been passed on.
        onResult(purchaseState)
    }

    /**
     * -1, the initial state, is deliberately outside this pair.
     */
    private companion object {
        const val STATE_SELECT_SINGLE = 0
        const val STATE_SELECT_PREMIUM = 1
    }
}
