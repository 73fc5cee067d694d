/*
 * Maps a driver account status string to ACTIVE or BLOCKED through a String extension; each
 * constant also carries a string resource title.
 */
package uz.unical.domain.data.enums.profile

import uz.unical.umid.core.R

enum class DriverState(val title:Int,val value:String) {
    ACTIVE(R.string.active, "active"),
    BLOCKED(R.string.blocked, "blocked");

    companion object {
        fun String.getDriverState(): DriverState {
            DriverState.values().forEach {
                if (it.value == this){
                    return it
                }
            }
            // Any other string, including an empty one, is treated as BLOCKED.
            return BLOCKED
        }
    }
}
