/*
 * Names ten license, selfie and car photo slots, each with a value string; several share a value,
 * so LICENSE_FRONT and CAR_FRONT both carry "frontImage".
 */
package uz.unical.domain.data.enums.profile

enum class ImageDocType(val value: String) {

    LICENSE_FRONT("frontImage"),
    LICENSE_BACK("backImage"),
    SELFIE_AND_LICENSE("selfieImage"),
    CAR_LEFT("leftSideImage"),
    CAR_RIGHT("rightSideImage"),
    CAR_FRONT("frontImage"),
    CAR_REAR("backImage"),
    CAR_LUGGAGE("baggageImage"),
    CAR_SALON("salonImage"),
    SELFIE("selfieImage");

    companion object {
        /**
         * Matches the constant name, not the value, so "CAR_FRONT" returns CAR_FRONT, while
         * "frontImage" matches no name and returns LICENSE_FRONT only through the fallback.
         */
        fun getImageDocType(value: String): ImageDocType {
            ImageDocType.values().forEach {
                if (it.name == value){
                    return it
                }
            }
            return LICENSE_FRONT
        }
    }

}
