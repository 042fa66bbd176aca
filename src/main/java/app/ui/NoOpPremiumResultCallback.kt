/*
 * A premium-result callback that ignores every result it receives.
 */
package app.ui

import app.premium.PremiumResult

object NoOpPremiumResultCallback : (PremiumResult)->Unit {
    override fun invoke(result: PremiumResult) {}
}
