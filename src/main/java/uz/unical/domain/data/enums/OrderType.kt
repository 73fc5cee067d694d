/*
 * Maps order kinds to a display resource and a wire string, parsing back from the string with a
 * fallback.
 */
package uz.unical.domain.data.enums

import uz.unical.umid.core.R

enum class OrderType(
    val title: Int,
    val value: String
) {
    SIMPLE(
        title = R.string.simple,
        value = "simple"
    ),
    NO_DESTINATION(
        title = R.string.no_destination,
        value = "noDestination"
    );
    companion object {
        /**
         * Declared as a String extension inside the companion, so callers must import it. An
         * unmatched string yields SIMPLE.
         */
        fun String.getOrderType(): OrderType = enumValues<OrderType>().find { it.value == this } ?: SIMPLE
    }
}
