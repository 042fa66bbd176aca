/*
 * Recolours the console frame: the icon tint, the title text, the underline and the content
 * border. Both lateinit fields must be assigned before setColor runs, or it throws.
 */
package console

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.FrameLayout
import aris.hacker.launcher.R
import databinding.ConsoleBinding

/**
 * The console frame around a widget slot (layout_console_classic): a title row and a bordered
 * content frame, both drawn in the console colour.
 */
class ConsoleView {
    lateinit var mBinding: ConsoleBinding
    lateinit var mContent: FrameLayout

    fun setColor(color: Int) {
        mBinding.ivIcon.setColorFilter(color)
        mBinding.tvName.setTextColor(color)
        mBinding.vTitleUnderline.setBackgroundColor(color)
        // mutate gives this frame its own drawable state, so the new stroke does not reach other
        // views that share the background. A background of any other shape is left as it is.
        val border = (mContent.background as? LayerDrawable)?.mutate() as? LayerDrawable ?: return
        (border.getDrawable(0) as? GradientDrawable)?.setStroke(
            mContent.resources.getDimensionPixelSize(R.dimen.slot_border_width), color
        )
    }
}
