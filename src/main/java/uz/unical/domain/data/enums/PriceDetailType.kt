/*
 * Lists the kinds of line that make up a price breakdown. Each pairs a string resource id for
 * display with its wire string. Parsing falls back to DRIVING, not to the first entry.
 */
package uz.unical.domain.data.enums

import uz.unical.umid.core.R

enum class PriceDetailType(
    val title: Int,
    val value: String
) {
    START(
        title = R.string.start,
        value = "start"
    ),
    DRIVING(
        title = R.string.driving,
        value = "driving"
    ),
    /**
     * Uses the same string resource as OrderState.WAITING, so editing that text changes both.
     */
    WAITING(
        title = R.string.waiting,
        value = "waiting"
    ),
    FEATURE(
        title = R.string.feature,
        value = "feature"
    ),
    PLACE(
        title = R.string.place,
        value = "place"
    ),
    FINE(
        title = R.string.fine,
        value = "fine"
    ),
    TIP(
        title = R.string.tip,
        value = "tip"
    ),
    BALANCE(
        title = R.string.balance,
        value = "balance"
    ),
    DISCOUNT(
        title = R.string.discount,
        value = "discount"
    );

    companion object {
        /**
         * Declared as a String extension inside the companion. For example, "Tip" with a capital
         * letter does not match and yields DRIVING.
         */
        fun String.getPriceDetailType(): PriceDetailType = enumValues<PriceDetailType>().find { it.value == this } ?: DRIVING
    }
}
