package uz.unical.network.source.profile

import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import uz.unical.network.data.StatusRequest
import uz.unical.network.data.StatusResponse
import uz.unical.network.data.SupportResponse
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.data.order.response.DriverResponse
import uz.unical.network.data.profile.request.FcmTokenRequest
import uz.unical.network.data.profile.request.SetAdditionalFeaturesRequest
import uz.unical.network.data.profile.request.SettingsSetRequest
import uz.unical.network.data.profile.response.ActivityRatingResponse
import uz.unical.network.data.profile.response.AdditionalFeatureResponse
import uz.unical.network.data.profile.response.IncomeResponse
import uz.unical.network.data.profile.response.SettingsResponse
import uz.unical.network.data.profile.response.TotalIncomeResponse
import uz.unical.network.services.profile.ProfileService

interface ProfileSource {

    suspend fun getProfile(): BaseResponse<DriverResponse>

    suspend fun getSupportDetails(): BaseResponse<SupportResponse>

    suspend fun getActivityRating(): BaseResponse<ActivityRatingResponse>

    suspend fun uploadProfilePhoto(file: File): BaseResponse<String>

    suspend fun getWeeklyIncome(): BaseResponse<TotalIncomeResponse>

    /** date as "yyyy.MM.dd" */
    suspend fun getDailyIncome(date: String): BaseResponse<IncomeResponse>

    /**
     * Setting the status answers with a StatusResponse, while the other setters here answer with a
     * String.
     */
    suspend fun setStatus(request: StatusRequest): BaseResponse<StatusResponse>

    suspend fun getAdditionalFeatures(): BaseResponse<List<AdditionalFeatureResponse>>

    /**
     * The interface calls this setAdditionalResponse, but Base routes it to the service's
     * setAdditionalFeatures.
     */
    suspend fun setAdditionalResponse(request: SetAdditionalFeaturesRequest): BaseResponse<String>

    suspend fun getSettings(): BaseResponse<SettingsResponse>

    suspend fun setSettings(request: SettingsSetRequest): BaseResponse<String>

    /**
     * The push-messaging token request is passed on as it is.
     */
    suspend fun setFCMToken(request: FcmTokenRequest): BaseResponse<String>

    class Base @Inject constructor(private val service: ProfileService) : ProfileSource {
        override suspend fun getProfile() = service.getProfile()

        override suspend fun getSupportDetails() = service.getSupportDetails()

        override suspend fun getActivityRating() = service.getActivityRating()

        // Sends the file as the multipart field image, with the file's own name as the part's
        // filename.
        override suspend fun uploadProfilePhoto(file: File) = service.uploadProfilePhoto(file.toPart("image"))

        override suspend fun getWeeklyIncome() = service.getWeeklyIncome()

        override suspend fun getDailyIncome(date: String) = service.getDailyIncome(date)

        override suspend fun setStatus(request: StatusRequest) = service.setStatus(request)

        override suspend fun getAdditionalFeatures() = service.getAdditionalFeatures()

        override suspend fun setAdditionalResponse(request: SetAdditionalFeaturesRequest) =
            service.setAdditionalFeatures(request)

        override suspend fun getSettings() = service.getSettings()

        override suspend fun setSettings(request: SettingsSetRequest) = service.setSettings(request)

        override suspend fun setFCMToken(request: FcmTokenRequest) = service.setFCMToken(request)
    }
}

/** A file as the multipart part [name]. */
internal fun File.toPart(name: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, this.name, asRequestBody("image/*".toMediaType()))
