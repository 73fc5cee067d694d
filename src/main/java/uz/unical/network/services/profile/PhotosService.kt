/*
 * Retrofit calls for a driver state and for uploading, replacing and reading license and car
 * photos.
 */
package uz.unical.network.services.profile

import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.profile.response.CarPhotosResponse
import uz.unical.network.data.profile.response.DriverStateResponse
import uz.unical.network.data.profile.response.LicensePhotosResponse
import uz.unical.network.utils.Endpoints

interface PhotosService {
    @GET(Endpoints.Photos.state)
    suspend fun getState(): BaseResponse<DriverStateResponse>

    @Multipart
    @POST(Endpoints.Photos.License.uploadPhotos)
    suspend fun submitLicensePhotos(@Part photos: List<MultipartBody.Part>): BaseResponse<LicensePhotosResponse>

    /**
     * Replacing uses PUT on its own endpoint, while the first upload uses POST; both return the
     * license photos response.
     */
    @Multipart
    @PUT(Endpoints.Photos.License.updatePhotos)
    suspend fun updateLicensePhotos(@Part photos: List<MultipartBody.Part>): BaseResponse<LicensePhotosResponse>

    @GET(Endpoints.Photos.License.getPhotos)
    suspend fun getLicensePhotos(): BaseResponse<LicensePhotosResponse>

    /**
     * Car photos follow the same POST-then-PUT pattern as the license photos.
     */
    @Multipart
    @POST(Endpoints.Photos.Car.uploadPhotos)
    suspend fun submitCarPhotos(@Part photos: List<MultipartBody.Part>): BaseResponse<CarPhotosResponse>

    @Multipart
    @PUT(Endpoints.Photos.Car.updatePhotos)
    suspend fun updateCarPhotos(@Part photos: List<MultipartBody.Part>): BaseResponse<CarPhotosResponse>

    @GET(Endpoints.Photos.Car.getPhotos)
    suspend fun getCarPhotos(): BaseResponse<CarPhotosResponse>
}
