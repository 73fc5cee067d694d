/*
 * Resolves a sender string to DRIVER, USER or EMPLOYEE by exact value match; title is only a
 * constructor parameter, not a stored property.
 */
package uz.unical.domain.data.enums.order

import uz.unical.umid.core.R

enum class SenderEnum(val value: String, title: Int) {
    DRIVER("driver", R.string.driver),
    USER("user", R.string.user),
    EMPLOYEE("employee", R.string.employee);

    companion object {
        fun String.getSenderEnum(): SenderEnum {
            SenderEnum.values().forEach {
                if (it.value == this){
                    return it
                }
            }
            // Unmatched strings default to USER.
            return USER
        }
    }
}
