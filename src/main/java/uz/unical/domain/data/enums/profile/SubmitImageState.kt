/*
 * Holds a photo submission's review status; each of the four constants pairs a string resource
 * title with the value string used for lookup.
 */
package uz.unical.domain.data.enums.profile

import uz.unical.umid.core.R

enum class SubmitImageState(val title:Int,val value:String) {
    NO_PHOTO(R.string.no_photo, "noPhoto"),
    PENDING(R.string.pending, "pending"),
    REJECTED(R.string.rejected, "rejected"),
    ACCEPTED(R.string.accepted, "accepted");

    companion object {
        /**
         * Matching is exact on value, so "noPhoto" maps to NO_PHOTO, and any unmatched string also
         * falls back to NO_PHOTO.
         */
        fun String.getSubmitImageState(): SubmitImageState {
            SubmitImageState.values().forEach {
                if (it.value == this){
                    return it
                }
            }
            return NO_PHOTO
        }
    }
}
