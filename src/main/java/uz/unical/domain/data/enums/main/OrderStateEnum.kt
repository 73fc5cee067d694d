/*
 * Maps an order state string to one of seven constants through a String extension that matches
 * each constant's value exactly.
 */
package uz.unical.domain.data.enums.main

enum class OrderStateEnum(val value:String) {
    ACCEPTED("accepted"), ARRIVED("arrived"), IN_PROGRESS("in_progress"),
    COMPLETED("completed"), RATE("rate"), DONE("done"), CANCELLED("cancelled");

    companion object {
        fun String.getOrderState(): OrderStateEnum {
            OrderStateEnum.values().forEach {
                if (it.value == this){
                    return it
                }
            }
            // Unknown strings become ACCEPTED; for example, "Completed" yields ACCEPTED because
            // the match is case-sensitive.
            return ACCEPTED
        }
    }
}
