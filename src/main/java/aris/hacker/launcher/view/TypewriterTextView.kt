package aris.hacker.launcher.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A line of text typed in one character every 60 ms. Removing [typingRunnable] from
 * [typingHandler] halts it.
 */
class TypewriterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    val typingHandler = Handler(Looper.getMainLooper())

    /** How many characters of the text are typed. */
    var charIndex = 0

    private var typed: CharSequence = ""
    private var onTyped: () -> Unit = {}

    val typingRunnable = object : Runnable {
        override fun run() {
            if (charIndex < typed.length) text = typed.subSequence(0, ++charIndex)
            if (charIndex < typed.length) typingHandler.postDelayed(this, 60) else onTyped()
        }
    }

    /** Types [text] from its first character, then runs [onDone]. */
    fun typeText(text: CharSequence, onDone: () -> Unit) {
        typingHandler.removeCallbacks(typingRunnable)
        typed = text
        onTyped = onDone
        charIndex = 0
        this.text = ""
        typingHandler.postDelayed(typingRunnable, 60)
    }
}
