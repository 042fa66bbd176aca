/*
 * Drives the encrypting monitor panel: createView inflates the layout, fills the lateinit view
 * fields and then runs resetEncryptingView. That reset types a message, then hides it and opens
 * the terminal window, whose completion runs BlingAnimationStarter to pulse the bling view and
 * reveal the button. The coding view runs alongside: start clears it and restarts it, resume only
 * restarts it, and reset stops its typing. Every override reads the lateinit fields, so each needs
 * createView to have run first.
 */
package plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils

import aris.hacker.launcher.R
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.TerminalWindowView
import aris.hacker.launcher.view.TypewriterTextView

import app.launcher.home.FeedbackClickListener

class EncryptingPlugin(context: Context) : MonitorPluginBase(context) {
    lateinit var codingView: CodingView
    lateinit var encryptingTv: TypewriterTextView
    lateinit var encryptTcv: TerminalWindowView
    lateinit var bling: View
    lateinit var encryptBtn: View

    override fun applyColor(color: Int) {
        // Alpha 136 of 255 leaves the scrolling code text about half as opaque as the typed
        // message.
        codingView.setTextColor(ColorUtils.setAlphaComponent(color, 136))
        encryptingTv.setTextColor(color)
    }

    override fun reset() {
        super.reset()
        codingView.isTyping = false
    }

    override fun resume() {
        isResumed = true
        codingView.start()
    }

    override fun end() {
        isAnimating = false
    }

    override fun start(onInvoke: () -> Unit) {
        onInvoke.invoke()
        // Unlike resume, start clears the coding view before restarting it, so its output begins
        // again from scratch.
        codingView.reset()
        codingView.start()
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_encrypting, parent, false)
        encryptTcv = view.findViewById(R.id.terminalConsoleView)
        bling = view.findViewById(R.id.bling)
        encryptBtn = view.findViewById(R.id.button)
        codingView = view.findViewById(R.id.codingTv)
        encryptingTv = view.findViewById(R.id.encryptingTv)
        view.findViewById<View>(R.id.button)
            .setOnClickListener(FeedbackClickListener(2, this))
        // All five views are assigned above, and this call reads each of them.
        resetEncryptingView()
        return view
    }
    
    fun resetEncryptingView() {
        encryptBtn.visibility = View.GONE
        encryptingTv.visibility = View.VISIBLE
        // Removing pending typing callbacks and zeroing charIndex keeps an earlier typeText run
        // from adding characters to the fresh text.
        encryptingTv.typingHandler.removeCallbacks(encryptingTv.typingRunnable)
        encryptingTv.charIndex = 0
        encryptingTv.text = ""

        encryptTcv.runCommand("reset")
        encryptTcv.isOpening = false
        encryptTcv.isOpened = false
        encryptTcv.windowBounds.set(0f, 0f, 0f, 0f)
        encryptTcv.invalidate()

        val input = context.getString(R.string.message_encrypting)
        encryptingTv.typeText(input) {
            encryptingTv.visibility = View.GONE
            encryptTcv.open(true, BlingAnimationStarter(this))
        }
    }

}
