/*
 * Maps a driver's local status string to one of two constants, each pairing a string resource
 * title with its value string.
 */
package uz.unical.domain.data.enums.main

import uz.unical.umid.core.R

enum class DriverLocalState(val title:Int,val value:String) {
    ACTIVE(R.string.active, "active"),
    BUSY(R.string.busy, "busy");

    companion object {
        fun getDriverLocalState(value: String): DriverLocalState {
            DriverLocalState.values().forEach {
                if (it.value == value){
                    return it
                }
            }
            // Any unmatched string, including an empty one, falls back to BUSY.
            return BUSY
        }
    }
}
