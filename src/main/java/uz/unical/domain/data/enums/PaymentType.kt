/*
 * Maps payment methods to a display resource and a wire string.
 */
package uz.unical.domain.data.enums

import uz.unical.umid.core.R

enum class PaymentType(
    val title: Int,
    val value: String
) {
    CASH(
        title = R.string.cash,
        value = "cash"
    ),
    CARD(
        title = R.string.card,
        value = "card"
    );

    companion object {
        /**
         * An unmatched or differently cased string yields CASH.
         */
        fun getPaymentType(value: String): PaymentType = enumValues<PaymentType>().find { it.value == value } ?: CASH
    }
}
