/*
 * Puts each custom view into a plain activity's window at a fixed pixel size and drives it by
 * hand. The tests call the same setters and fields the panels call, step the main looper in 16 ms
 * frames, and then draw the view into a bitmap to check pixels. Choreographer frames are paused in
 * init, so animations advance only through idle, and views with endless animations cannot block.
 * Removing a view from the window checks that its animation stops once detached.
 */
package aris.hacker.launcher.view

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.location.AnimUpdateListener
import app.location.RipplePulseAttachListener
import aris.hacker.launcher.view.progress.BarProgressView
import aris.hacker.launcher.view.progress.HorizontalBarProgressView
import aris.hacker.launcher.view.progress.LineProgressView
import aris.hacker.launcher.view.progress.RingProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The panels' custom views, each put in a window, set as their callers set them and drawn. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomViewsTest {
    // Frames come only as the test moves the clock on, so endless animations can be idled.
    init { ShadowChoreographer.setPaused(true) }
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and root.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The root is the content view, so every view added to it is attached to a window and gets
     * attach and layout callbacks.
     */
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    /**
     * Adds the view at an exact pixel size, 200 by 100 unless given, and runs one frame so it has
     * been measured and laid out before its setters run.
     */
    private fun <T : View> show(view: T, width: Int = 200, height: Int = 100): T {
        root.addView(view, width, height)
        // Without a layout pass the view would have zero width and height, and draw would fail to
        // create the bitmap.
        idle(16)
        return view
    }

    /**
     * Runs what is due now, then steps the clock in whole 16 ms frames. For example, 500 ms gives
     * 31 frames, or 496 ms, and 0 runs only pending tasks.
     */
    private fun idle(ms: Long) {
        ShadowLooper.idleMainLooper()
        // Integer division drops the remainder, so times under 16 ms move the clock on by no
        // frames.
        repeat((ms / 16).toInt()) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
    }

    /**
     * The bitmap is the view's own size, and an empty view cannot be drawn this way.
     */
    private fun draw(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun levelViewsDrawTheirColourUpToTheLevelSet() {
        // setPercent(25) fills one quarter of the ring, drawn from the top going clockwise.
        val ring = show(RingProgressView(activity), 100, 100).apply { setThemeColor(Color.RED); setPercent(25) }
        val battery = show(BatteryView(activity)).apply { setColor(Color.GREEN); setPercent(50) }
        val bars = show(HorizontalBarProgressView(activity)).apply { setBarColor(Color.BLUE) }
        val column = show(BarProgressView(activity), 20, 100)
        val grid = show(GridLineView(activity)).apply { setBoundaryColor(Color.YELLOW) }
        val line = show(HorizontalLineView(activity), 200, 4).apply { setColor(Color.CYAN) }
        // Bars are run to their level by an Int animator through AnimUpdateListener.
        for (bar in listOf(bars, column)) {
            // The animators are started after the views are attached. The paused clock keeps them
            // at 0 until idle moves it.
            ValueAnimator.ofInt(0, 30).apply { addUpdateListener(AnimUpdateListener(bar, 1)); start() }
        }
        // 500 ms is more than the animators' default 300 ms run, so both bars end at 30.
        idle(500)
        assertEquals(30, bars.progress)

        // A quarter of the ring from the top: the arc ends before the bottom, the faint track goes on.
        draw(ring).let {
            // (82, 18) lies in the upper right quadrant of the 100 by 100 ring, inside the filled
            // quarter.
            assertEquals(Color.RED, it.getPixel(82, 18))
            assertTrue(Color.alpha(it.getPixel(18, 82)) < 0x80)
        }
        // At 50% on a 200 px wide battery, x 50 is inside the fill and x 140 is past it and still
        // transparent.
        draw(battery).let {
            assertEquals(Color.GREEN, it.getPixel(50, 50))
            assertEquals(0, it.getPixel(140, 50))
        }
        // The bars of level 30 cover x 40 but not x 120 of the 200 px wide view.
        draw(bars).let {
            assertEquals(Color.BLUE, it.getPixel(40, 50))
            assertEquals(0, it.getPixel(120, 50))
        }
        // The column fills from the bottom: y 90 near the bottom is white, y 40 higher up is still
        // empty.
        draw(column).let {
            assertEquals(Color.WHITE, it.getPixel(10, 90))
            assertEquals(0, it.getPixel(10, 40))
        }
        // The boundary is drawn at the left edge, so x 1 takes the boundary colour.
        assertEquals(Color.YELLOW, draw(grid).getPixel(1, 50))
        assertEquals(Color.CYAN, draw(line).getPixel(100, 2))
    }

    @Test
    fun lineProgressRunsToItsTargetReportingEachStepAndStopsOffWindow() {
        // A 100 px line makes the target 40 line up with pixels. The edge falls between x 30 and x
        // 60 below.
        val line = show(LineProgressView(activity), 100, 4).apply { setColor(Color.RED) }
        val steps = mutableListOf<Float>()
        var finished = 0
        // Target and callbacks are set before any frame runs, so the first step is recorded.
        line.targetProgress = 40
        line.onProgressChanged = { steps.add(it) }
        line.onFinished = { finished++ }
        // After 300 ms the line is partway, and the callback has not fired yet.
        idle(300)
        assertTrue(steps.last() > 0f && steps.last() < 40f)
        assertEquals(0, finished)
        // 700 ms in all is enough to reach 40 exactly, and onFinished runs once.
        idle(400)
        assertEquals(40f, steps.last())
        assertEquals(1, finished)
        draw(line).let {
            assertEquals(Color.RED, it.getPixel(30, 2))
            assertTrue(Color.alpha(it.getPixel(60, 2)) < 0x80)
        }

        // The static helper sets a new target, 80, on the same view and starts it moving again.
        LineProgressView.updateProgress(line, 80)
        idle(200)
        // Removing the view detaches it from the window. The count taken next must not grow over a
        // further second.
        root.removeView(line)
        val count = steps.size
        idle(1000)
        assertEquals(count, steps.size)
        // Detaching stops the run before it reaches 80, so onFinished is not called a second time.
        assertEquals(1, finished)
    }

    @Test
    fun numberCountsFromTheLastNumberToTheNewOne() {
        // The suffix goes after every number shown, and the checks strip it before parsing.
        val number = show(NumberAnimTextView(activity)).apply { suffix = "%" }
        // The count starts from the last number shown, so the first run goes up to 80.
        number.setNumberString("80")
        // Halfway through, the text shows a whole number strictly between the two ends.
        idle(500)
        val midway = number.text.removeSuffix("%").toString().toInt()
        assertTrue(midway in 1..79)
        idle(600)
        assertEquals("80%", number.text.toString())
        // Counting down to a decimal shows its one decimal place on the way.
        number.setNumberString("2.5")
        idle(500)
        // Counting toward 2.5 shows one decimal place on each step, not only at the end.
        assertTrue(Regex("\\d+\\.\\d%").matches(number.text))
        idle(600)
        assertEquals("2.5%", number.text.toString())
    }

    @Test
    fun typingViewsTypeInTimeAndHaltWhenTold() {
        // Built at the default 200 by 100 size; the text checks do not depend on it.
        val code = show(CodingView(activity))
        // "val x = 1" has nine characters, so a partial count lies in 1 to 8 after 100 ms.
        code.startTyping(4, "val x = 1")
        idle(100)
        val typed = code.text.length
        assertTrue(typed in 1..8)
        // Clearing isTyping stops the next step, and the length stays where it was.
        code.isTyping = false
        idle(300)
        assertEquals(typed, code.text.length)
        // start() resumes from where typing stopped, finishes the text, and leaves isTyping false.
        code.start()
        idle(300)
        assertEquals("val x = 1", code.text.toString())
        assertFalse(code.isTyping)
        // reset() clears the text. showCode sets its text at once, with no typing steps.
        code.reset()
        assertEquals("", code.text.toString())
        code.showCode(3, "shown")
        assertEquals("shown", code.text.toString())

        val line = show(TypewriterTextView(activity))
        var done = 0
        // "LOCATED" has seven characters, so after 200 ms between 1 and 6 are shown.
        line.typeText("LOCATED") { done++ }
        idle(200)
        assertTrue(line.text.length in 1..6)
        idle(400)
        assertEquals("LOCATED", line.text.toString())
        assertEquals(1, done)
        // Halted as the encrypting panel halts it, it types no further.
        line.typeText("ENCRYPTING") { done++ }
        idle(200)
        // Removing the posted runnable from its handler stops the typing, so the done callback is
        // not reached a second time.
        line.typingHandler.removeCallbacks(line.typingRunnable)
        val halted = line.text.toString()
        idle(1000)
        assertEquals(halted, line.text.toString())
        assertEquals(1, done)
    }

    @Test
    fun terminalWindowOpensFromItsCentreThenCallsBack() {
        // A 200 px wide window lets the full width be checked as 200f once open.
        val window = show(TerminalWindowView(activity)).apply { setColor(Color.GREEN) }
        var opened = 0
        // Opening grows windowBounds out from the centre over several frames, and isOpening holds
        // until it is done.
        window.open(true) { opened++ }
        idle(150)
        assertTrue(window.isOpening)
        assertTrue(window.windowBounds.width() in 1f..199f)
        idle(600)
        assertTrue(window.isOpened)
        // When fully open the bounds span the whole view, and the callback has run exactly once.
        assertEquals(200f, window.windowBounds.width())
        assertEquals(1, opened)
        assertEquals(Color.GREEN, draw(window).getPixel(100, 5))
        // A second open on a window already open does not call back again.
        window.open(true) { opened++ }
        idle(700)
        assertEquals(1, opened)

        // Reset as the encrypting panel resets it, then told to stop while opening.
        window.isOpened = false
        // The state is cleared by hand so that open runs again from empty bounds.
        window.windowBounds.set(0f, 0f, 0f, 0f)
        window.open(true) { opened++ }
        idle(150)
        // Clearing isOpening midway freezes the width, and the callback never fires.
        window.isOpening = false
        val width = window.windowBounds.width()
        idle(700)
        assertEquals(width, window.windowBounds.width())
        assertEquals(1, opened)
    }

    @Test
    fun radarTurnsAndFindsBlipsOnlyWhileRunning() {
        val radar = show(RadarView(activity), 100, 100).apply { setColor(Color.RED) }
        // The sweep and blip search advance only while isRunning is true.
        radar.isRunning = true
        idle(1000)
        // About 120 degrees a second: one second gives 120, within 10.
        assertEquals(120f, radar.sweepAngle, 10f)
        idle(2500)
        // After 3.5 s in all, 420 degrees wraps past 360 to about 60, which is below 120.
        assertTrue(radar.sweepAngle < 120f)
        assertEquals(1, radar.points.size)
        radar.isRunning = false
        val angle = radar.sweepAngle
        idle(1000)
        assertEquals(angle, radar.sweepAngle)
        // The beam at 0 degrees runs from the centre to the right.
        radar.sweepAngle = 0f
        // Forcing alpha opaque with `or Color.BLACK` compares only the RGB of a pixel on the beam
        // to the right of centre.
        assertEquals(Color.RED, draw(radar).getPixel(75, 50) or Color.BLACK)
    }

    @Test
    fun ripplePulsesGrowingAndFadingUntilItLeavesTheWindow() {
        // The attach listener is added after the view is already attached, so its attach callback
        // is not run at this point.
        val ripple = show(RipplePulseRelativeLayout(activity), 100, 100)
        ripple.addOnAttachStateChangeListener(RipplePulseAttachListener())
        // With a 1000 ms pulse, 300 and 600 ms fall early and midway through one pulse.
        ripple.pulseDuration = 1000
        ripple.startPulse()
        idle(300)
        val early = ripple.rippleBounds.width()
        val alpha = ripple.ripplePaint.alpha
        assertTrue(early > 0f && alpha in 1..254)
        idle(300)
        // Between the two reads the ripple grows and its paint fades.
        assertTrue(ripple.rippleBounds.width() > early && ripple.ripplePaint.alpha < alpha)
        // Once the view leaves the window the pulse ends, and its bounds end up empty.
        root.removeView(ripple)
        idle(2000)
        assertTrue(ripple.rippleBounds.isEmpty)
    }

    @Test
    fun stripesSlideWhileTheBarIsShown() {
        // A 200 by 20 bar; the stripe colour shows at the top row of the middle.
        val bar = show(StripeProgressBar(activity), 200, 20).apply { setColor(Color.MAGENTA) }
        val first = draw(bar)
        assertEquals(Color.MAGENTA, first.getPixel(100, 0))
        idle(200)
        // Two draws 200 ms apart differ while the bar is visible, because the stripes have moved.
        assertFalse(first.sameAs(draw(bar)))
        // Once the bar is hidden, two draws 200 ms apart are identical, so the stripes stop
        // moving.
        bar.visibility = View.INVISIBLE
        val hidden = draw(bar)
        idle(200)
        assertTrue(hidden.sameAs(draw(bar)))
    }

    @Test
    fun interceptLayoutTakesTheTouchesOfItsChildren() {
        // The child below fills the layout, so the touch lands on the child's area.
        val layout = show(InterceptRelativeLayout(activity))
        val clicks = mutableListOf<String>()
        // A clickable child would take the tap if the layout did not intercept it.
        layout.addView(View(activity).apply { setOnClickListener { clicks.add("child") } }, 200, 100)
        layout.setOnClickListener { clicks.add("layout") }
        idle(16)
        val now = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50f, 50f, 0))
        // The click is posted on ACTION_UP, so pending tasks must run before the list is read.
        idle(0)
        assertEquals(listOf("layout"), clicks)
    }
}
