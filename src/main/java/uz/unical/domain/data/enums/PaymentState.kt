/*
 * Maps payment outcomes to their wire strings and parses them back.
 */
package uz.unical.domain.data.enums

enum class PaymentState(
    val value: String
) {
    PENDING(
        value = "pending"
    ),
    COMPLETED(
        value = "completed"
    ),
    FAILED(
        value = "failed"
    );

    companion object {
        /**
         * Any string other than the three exact values yields PENDING.
         */
        fun getPaymentState(value: String): PaymentState = enumValues<PaymentState>().find { it.value == value } ?: PENDING
    }
}
