/*
 * Picks a camera mode from a string by comparing it with each constant's name, since there is no
 * separate value field.
 */
package uz.unical.domain.data.enums.profile

enum class CameraType {

    CAMERA_LICENSE, CAMERA_CAR, SINGLE_SHOOT;

    companion object {
        fun getCameraType(value: String): CameraType {
            CameraType.values().forEach {
                if (it.name == value){
                    return it
                }
            }
            // Unknown names, such as lowercase "camera_car", give CAMERA_LICENSE.
            return CAMERA_LICENSE
        }
    }
}
