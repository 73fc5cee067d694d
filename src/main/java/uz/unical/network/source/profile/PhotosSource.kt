/*
 * Sends and fetches the license photos, the car photos and the driver state. Base converts each
 * photo map into multipart parts with the private parts helper before calling an injected
 * PhotosService. The getters send nothing and return the service's BaseResponse unchanged.
 */
package uz.unical.network.source.profile

import java.io.File
import javax.inject.Inject
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.profile.response.CarPhotosResponse
import uz.unical.network.data.profile.response.DriverStateResponse
import uz.unical.network.data.profile.response.LicensePhotosResponse
import uz.unical.network.services.profile.PhotosService

/**
 * Photos are maps of the image's field name (frontImage, backImage, ...) to its file; a null file
 * is left out of the request.
 */
interface PhotosSource {

    suspend fun getState(): BaseResponse<DriverStateResponse>

    suspend fun submitLicensePhotos(photos: Map<String, File?>): BaseResponse<LicensePhotosResponse>

    suspend fun updateLicensePhotos(photos: Map<String, File?>): BaseResponse<LicensePhotosResponse>

    suspend fun getLicensePhotos(): BaseResponse<LicensePhotosResponse>

    suspend fun submitCarPhotos(photos: Map<String, File?>): BaseResponse<CarPhotosResponse>

    suspend fun updateCarPhotos(photos: Map<String, File?>): BaseResponse<CarPhotosResponse>

    suspend fun getCarPhotos(): BaseResponse<CarPhotosResponse>

    class Base @Inject constructor(private val service: PhotosService) : PhotosSource {
        // Drops entries whose file is null and turns each remaining entry into a part named by its
        // key, using File.toPart from ProfileSource.kt. For example, {frontImage=f1,
        // backImage=null} yields one part, frontImage, and an empty or all-null map yields an
        // empty list.
        private fun Map<String, File?>.parts() = mapNotNull { (name, file) -> file?.toPart(name) }

        override suspend fun getState() = service.getState()

        // Submit and update send the same list of parts; only the service endpoint differs.
        override suspend fun submitLicensePhotos(photos: Map<String, File?>) = service.submitLicensePhotos(photos.parts())

        override suspend fun updateLicensePhotos(photos: Map<String, File?>) = service.updateLicensePhotos(photos.parts())

        override suspend fun getLicensePhotos() = service.getLicensePhotos()

        override suspend fun submitCarPhotos(photos: Map<String, File?>) = service.submitCarPhotos(photos.parts())

        override suspend fun updateCarPhotos(photos: Map<String, File?>) = service.updateCarPhotos(photos.parts())

        override suspend fun getCarPhotos() = service.getCarPhotos()
    }
}
