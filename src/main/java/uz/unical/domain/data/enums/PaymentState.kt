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
         * The match is exact. Any unrecognised string reads as PENDING.
         */
        fun String.getPaymentState(): PaymentState = enumValues<PaymentState>().find { it.value == this } ?: PENDING
    }
}
