/*
 * A plain three-way outcome with no data or behaviour of its own.
 */
package app.premium

/** How a premium offer ended: nothing bought, the single product bought, or premium bought. */
enum class PremiumResult {
    NONE,
    PURCHASED_SINGLE,
    PURCHASED_PREMIUM
}
