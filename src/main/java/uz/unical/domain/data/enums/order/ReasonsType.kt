/*
 * Converts a reason string, "rate" or "cancel", to its constant through a String extension.
 */
package uz.unical.domain.data.enums.order

enum class ReasonsType(val value:String) {
    RATE("rate"),
    CANCEL("cancel");

    companion object {
        fun String.getReasonType(): ReasonsType {
            ReasonsType.values().forEach {
                if (it.value == this){
                    return it
                }
            }
            // Any other string maps to RATE.
            return RATE
        }
    }
}
