/*
 * Runs the text stage of the reveal. It blinks the icon, types the agent name and the located
 * string with one shared completion action, then starts the ripple and the pulse loop.
 */
package app.location

import aris.hacker.launcher.R
import aris.hacker.launcher.view.RipplePulseRelativeLayout
import aris.hacker.launcher.view.TypewriterTextView

class ShowTextAction constructor(
    val owner: LocationOverlay,
    val agentName: String
) : () -> Unit {

    override fun invoke() {
        owner.blinkIcon()

        val rootView = owner.rootView
        val agentNameView = rootView.findViewById<TypewriterTextView>(R.id.agent_name_tv)
        val locatedView = rootView.findViewById<TypewriterTextView>(R.id.agent_located_tv)

        val onTypingDone = TypingDoneAction
        agentNameView.typeText(agentName, onTypingDone)

        val locatedText = owner.context.getString(R.string.agent_located)
        locatedView.typeText(locatedText, onTypingDone)

        val ripple = rootView.findViewById<RipplePulseRelativeLayout>(R.id.ripple)
        // This is set before pulseRunnable is posted, since PulseRunnable reads it on every
        // re-post.
        owner.pulseInterval = ripple.pulseDuration.toLong()
        ripple.addOnAttachStateChangeListener(RipplePulseAttachListener())
        ripple.startPulse()

        owner.handler?.post(owner.pulseRunnable)
    }
}
