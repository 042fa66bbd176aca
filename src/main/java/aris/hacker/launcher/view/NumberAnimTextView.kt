package aris.hacker.launcher.view

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.location.AnimUpdateListener
import app.location.NumberEndListener
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A number that counts from the one it shows to each new one it is given, written between
 * [prefix] and [suffix] with as many decimals as the new number has.
 */
class NumberAnimTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var prefix = ""
    var suffix = ""

    /** The number the count ends on, as it was given. */
    var endNumber = "0"
        private set

    private var animator: ValueAnimator? = null

    fun setNumberString(number: String) {
        animator?.cancel()
        val start = BigDecimal(endNumber)
        endNumber = number
        animator = ValueAnimator.ofObject(BigDecimalEvaluator, start, BigDecimal(number)).apply {
            duration = 1000
            addUpdateListener(AnimUpdateListener(this@NumberAnimTextView, 0))
            addListener(NumberEndListener(this@NumberAnimTextView))
            start()
        }
    }

    fun format(value: BigDecimal): String =
        value.setScale(maxOf(BigDecimal(endNumber).scale(), 0), RoundingMode.HALF_UP).toPlainString()

    private object BigDecimalEvaluator : TypeEvaluator<BigDecimal> {
        override fun evaluate(fraction: Float, start: BigDecimal, end: BigDecimal): BigDecimal =
            start + (end - start) * fraction.toBigDecimal()
    }
}
