/*
 * Maps font names to font resources. A name that is not listed has no entry, so the lookup returns
 * null.
 */
package helper

import aris.hacker.launcher.R

/** The terminal fonts by name: lower-cased with '-' as '_', as the terminal_typeface setting is looked up. */
object FontRegistry {
    val map: Map<String, Int> = mapOf(
        "dejavu_sans_mono" to R.font.dejavu_sans_mono,
        "dejavu_serif" to R.font.dejavu_serif
    )
}
