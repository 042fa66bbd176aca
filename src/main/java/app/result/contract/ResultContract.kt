package app.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * Describes how an input is turned into an `Intent` to start for a result, and how
 * the result code and data delivered back are turned into an output value.
 */
abstract class ResultContract<I, O> {

    /**
     * Create an `Intent` to be started for the given input.
     *
     * @param context The Context to use if needed.
     * @param input the value to convert.
     *
     * @return an `Intent` to start.
     */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Convert the delivered result to [O].
     *
     * @param intent result data, or `null` if no data was delivered.
     * @param resultCode the delivered result code.
     *
     * @return the output O object
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Provide a result right away, without starting anything, when it is already known.
     *
     * @param context The Context to use if needed.
     * @param input the value that would otherwise be turned into an `Intent`.
     *
     * @return null (default) if no result is available yet, otherwise a
     * [Value] wrapping the result object.
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): Value<O>? = null

    /**
     * A container for a synchronous result.
     */
    class Value<out T>(val value: T)
}
