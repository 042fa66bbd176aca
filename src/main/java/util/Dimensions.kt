/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel: 10 dp at density
 * 2.625 gives 26.25, so 26.
 */
package util

import android.content.Context
import kotlin.math.roundToInt

object Dimensions {
    /** [dp] density-independent pixels in pixels of [context]'s display. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
