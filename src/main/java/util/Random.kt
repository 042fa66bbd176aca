package util

import kotlin.random.Random

/**
 * A random number from [min] (inclusive) up to this number (exclusive): 1000000.randomInRange(300000)
 * gives 300000..999999. A [min] not below this number gives this number.
 */
fun Int.randomInRange(min: Int): Int = if (min >= this) this else Random.nextInt(min, this)
