package aris.hacker.launcher.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * Code being typed in, one character at a time, scrolling up as the lines fill the view. Without
 * [startTyping] or [showCode] it types the text the layout gives it.
 */
class CodingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var code = text.toString()
    private var charIndex = 0

    private val typer = object : Runnable {
        override fun run() {
            if (charIndex >= code.length) {
                isTyping = false
                return
            }
            charIndex++
            text = code.substring(0, charIndex)
            // Keeps the last typed line in sight.
            val overflow = (layout?.height ?: 0) - (height - totalPaddingTop - totalPaddingBottom)
            scrollTo(0, maxOf(overflow, 0))
            postDelayed(this, TYPING_DELAY)
        }
    }

    /** Types while true; setting it false halts the typing where it is. */
    var isTyping = false
        set(value) {
            field = value
            removeCallbacks(typer)
            if (value) post(typer)
        }

    /** Shows all of [code] at once, in text [textSize] sp. */
    fun showCode(textSize: Int, code: String) {
        isTyping = false
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        this.code = code
        charIndex = code.length
        text = code
    }

    /** Types [code] in text [textSize] sp from its first character. */
    fun startTyping(textSize: Int, code: String) {
        showCode(textSize, code)
        startTyping()
    }

    /** Types the code again from its first character. */
    fun startTyping() {
        reset()
        start()
    }

    /** Types on from where the typing stands. */
    fun start() {
        isTyping = true
    }

    /** Halts the typing and clears the text, back to the first character. */
    fun reset() {
        isTyping = false
        charIndex = 0
        text = ""
        scrollTo(0, 0)
    }

    private companion object {
        const val TYPING_DELAY = 30L
    }
}
