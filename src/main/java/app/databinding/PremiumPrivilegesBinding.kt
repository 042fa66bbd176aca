package app.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The privilege list of dialog_go_premium (layout_premium_privileges). */
class PremiumPrivilegesBinding(
    val root: LinearLayout,
    val goPremiumTitle: TextView,
    val privilege1: LinearLayout,
    val privilege5: LinearLayout,
    val privilegeGroup: LinearLayout,
    val vip0Icon: ImageView,
    val vip0Tv: TextView,
    val vip1Icon: ImageView,
    val vip1Tv: TextView,
    val vip4Icon: ImageView,
    val vip4Tv: TextView
)
