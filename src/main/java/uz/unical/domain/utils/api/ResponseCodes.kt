package uz.unical.domain.utils.api

import androidx.annotation.StringRes
import uz.unical.domain.R

/**
 * Codes the server sends in an error body ("code"), each with the message shown for it.
 */
enum class ResponseCodes(val code: Int, @StringRes val message: Int) {
    UNKNOWN_ERROR(-1, R.string.unknown_error),
    CONNECTION_ERROR(-2, R.string.error_connection),
    VALIDATION(1000, R.string.validation_error),
    USER_NOT_FOUND(1001, R.string.user_not_found),
    INVALID_OTP(1002, R.string.invalid_otp),
    ALREADY_CANCELED(1003, R.string.already_canceled),
    ORDER_CANCELED(1004, R.string.cancelled),
    ORDER_DRIVER_CHANGED(1005, R.string.unknown_error_from_network),
    MAX_ORDERS_COUNT(1006, R.string.max_orders_count_error);

    companion object {
        fun from(code: Int?): ResponseCodes = values().firstOrNull { it.code == code } ?: UNKNOWN_ERROR
    }
}
