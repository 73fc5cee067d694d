/*
 * Retrofit calls for the driver's profile: the profile itself, support details, activity rating,
 * photo, weekly and daily income, status, additional features, settings and the FCM token.
 */
package uz.unical.network.services.profile

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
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
import uz.unical.network.utils.Endpoints

interface ProfileService {
    @GET(Endpoints.Profile.get)
    suspend fun getProfile(): BaseResponse<DriverResponse>

    @GET(Endpoints.Profile.support)
    suspend fun getSupportDetails(): BaseResponse<SupportResponse>

    @GET(Endpoints.Profile.activityRating)
    suspend fun getActivityRating(): BaseResponse<ActivityRatingResponse>

    @Multipart
    @POST(Endpoints.Profile.updatePhoto)
    suspend fun uploadProfilePhoto(@Part image: MultipartBody.Part): BaseResponse<String>

    @GET(Endpoints.Profile.weeklyIncome)
    suspend fun getWeeklyIncome(): BaseResponse<TotalIncomeResponse>

    /**
     * The date is sent in the query exactly as given; its format is set by the caller, not here.
     */
    @GET(Endpoints.Profile.dailyIncome)
    suspend fun getDailyIncome(@Query("date") date: String): BaseResponse<IncomeResponse>

    /**
     * Setting the status returns a StatusResponse rather than a bare String, unlike the other
     * setters.
     */
    @PUT(Endpoints.Profile.status)
    suspend fun setStatus(@Body request: StatusRequest): BaseResponse<StatusResponse>

    /**
     * Additional features are read as a list and written through SetAdditionalFeaturesRequest.
     */
    @GET(Endpoints.Additional.get)
    suspend fun getAdditionalFeatures(): BaseResponse<List<AdditionalFeatureResponse>>

    @PUT(Endpoints.Additional.set)
    suspend fun setAdditionalFeatures(@Body request: SetAdditionalFeaturesRequest): BaseResponse<String>

    /**
     * GET and PUT share Endpoints.Profile.settings; the HTTP method decides whether settings are
     * read or replaced.
     */
    @GET(Endpoints.Profile.settings)
    suspend fun getSettings(): BaseResponse<SettingsResponse>

    @PUT(Endpoints.Profile.settings)
    suspend fun setSettings(@Body request: SettingsSetRequest): BaseResponse<String>

    /**
     * The FCM token goes in a FcmTokenRequest body with PUT.
     */
    @PUT(Endpoints.Profile.setFCMToken)
    suspend fun setFCMToken(@Body request: FcmTokenRequest): BaseResponse<String>
}
