/*
 * Shows a console panel with three typing log views and two rings spinning in opposite directions.
 * No child views are cached, so applyColor and start look each one up by id on every call. start
 * invokes onStart itself instead of calling the base start. It then begins typing three fixed logs
 * and starts both ring rotations. This class overrides neither stop nor resume.
 */
package plugin

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import aris.hacker.launcher.R
import aris.hacker.launcher.view.CodingView

class ConsolePlugin(context: Context) : MonitorPluginBase(context) {
    /**
     * start hands each log unchanged to one coding view: boot to the first, service to the second
     * and auth to the third.
     */
    private val bootLog: String = "nova console version 3.2\nParsing system variable…\n{  :[system.execute()] ()\n>_ color='#C8504A'\nInitializing Protocol Nova..."
    private val serviceLog: String = "....__IDESERVICE={}\n....__IDECONNECTIONS={}\n....__IDETERMINAL={}\n....__IDECONSOLE={}\n....__IDEPROFILES={}\n##############\nsignal=0"
    private val authLog: String = "wsp_stp_auth_build.bui\nAccount:******\nPassword:***************\nAccess granted\nLoading configurations...\nLoading variables..."
    override fun applyColor(color: Int) {
        // MULTIPLY multiplies the image by the color, so white areas take on the color and dark
        // areas stay dark.
        view.findViewById<ImageView>(R.id.p41_background).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.p41_c1).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.p41_c2).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<CodingView>(R.id.p41_coding1).setTextColor(color)
        view.findViewById<CodingView>(R.id.p41_coding2).setTextColor(color)
        view.findViewById<CodingView>(R.id.p41_coding3).setTextColor(color)
        view.findViewById<ImageView>(R.id.p41_line1).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.p41_line2).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.p41_line3).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    override fun start(onStart: () -> Unit) {
        onStart.invoke()
        // Pivots of 0.5 relative to self rotate the view about its centre. -360 turns it
        // counterclockwise once every 6000 ms, endlessly. The second ring below turns clockwise
        // once every 7500 ms.
        val rotateCtr: Animation = RotateAnimation(
            0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateCtr.duration = 6000
        rotateCtr.interpolator = LinearInterpolator()
        rotateCtr.repeatCount = Animation.INFINITE
        rotateCtr.repeatMode = Animation.RESTART
        view.findViewById<ImageView>(R.id.p41_c1).startAnimation(rotateCtr)

        val rotate: Animation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 7500
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = Animation.INFINITE
        rotate.repeatMode = Animation.RESTART
        view.findViewById<CodingView>(R.id.p41_coding1).startTyping(4,bootLog)
        view.findViewById<CodingView>(R.id.p41_coding2).startTyping(4,serviceLog)
        view.findViewById<CodingView>(R.id.p41_coding3).startTyping(4,authLog)
        view.findViewById<ImageView>(R.id.p41_c2).startAnimation(rotate)
    }

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.layout_plugin_41, parent, false)
}
