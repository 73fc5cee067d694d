/*
 * Exposes a driver's profile data by combining a remote profile source, a key-value datastore, a
 * local news database and shared preferences. Most network reads are cold flows that catch any
 * exception and emit an error state built from it, and several emit Loading before Success.
 * fetchProfile and getSupportDetails write server results into local storage. The name, avatar,
 * UUID, message flag and driver state flows only read that stored data, so they show server values
 * once a fetch or update has written them. Support details fall back to the cached JSON copy when
 * the request fails.
 */
package uz.unical.domain.repository

import android.content.Context
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import uz.unical.core.PreferenceManager
import uz.unical.core.utils.Time
import uz.unical.core.utils.regularMonth
import uz.unical.database.source.NewsDBSource
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.enums.ContactTypes
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.domain.data.ui.order.Driver
import uz.unical.domain.data.ui.order.toDriver
import uz.unical.domain.data.ui.profile.UISupport
import uz.unical.domain.data.ui.profile.additional.AdditionalFeature
import uz.unical.domain.data.ui.profile.additional.toAdditionalFeature
import uz.unical.domain.data.ui.profile.profile.ActivityRating
import uz.unical.domain.data.ui.profile.profile.Income
import uz.unical.domain.data.ui.profile.profile.TotalIncome
import uz.unical.domain.data.ui.profile.profile.toActivityRating
import uz.unical.domain.data.ui.profile.profile.toIncome
import uz.unical.domain.data.ui.profile.profile.toTotalIncome
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.StatusRequest
import uz.unical.network.data.SupportResponse
import uz.unical.network.data.order.response.DriverResponse
import uz.unical.network.data.profile.request.SetAdditionalFeaturesRequest
import uz.unical.network.data.profile.response.ActivityRatingResponse
import uz.unical.network.data.profile.response.AdditionalFeatureResponse
import uz.unical.network.data.profile.response.IncomeResponse
import uz.unical.network.data.profile.response.TotalIncomeResponse
import uz.unical.network.source.profile.ProfileSource
import uz.unical.umid.core.R

interface ProfileRepository {
    suspend fun fetchProfile()

    suspend fun getSupportDetails(context: Context): List<UISupport>

    val firstName: Flow<String>

    val UUID: Flow<String>

    val lastName: Flow<String>

    val avatar: Flow<String>

    suspend fun getNewsCount(): Int

    fun updateProfile(file: File): Flow<UIState<String>>

    val weekly: Flow<UIState<TotalIncome>>

    fun getDaily(time: Time): Flow<UIState<Income>>

    val profile: Flow<UIState<Driver>>

    val activityRating: Flow<ActivityRating?>

    val localDriverState: Flow<DriverLocalState>

    val hasNewMessage: Flow<Boolean>

    suspend fun setHAsNewMessage(newMessage: Boolean)

    suspend fun setDriverState(driverLocalState: DriverLocalState)

    val additionalFeatures: Flow<UIState<List<AdditionalFeature>>>

    fun setAdditionalFeatures(request: List<String>): Flow<UIState<String>>

    /**
     * Default implementation. Every dependency comes from injection, and the class holds no
     * mutable state of its own.
     */
    class Base @Inject constructor(
        private val profileSource: ProfileSource,
        private val datastoreSource: DatastoreSource,
        private val newsDBSource: NewsDBSource,
        private val preference: PreferenceManager
    ) : ProfileRepository {

        // Catches every failure, including a failed cast when the response data is not a
        // DriverResponse, prints it and returns normally. Callers cannot tell whether stored
        // values were refreshed. The writes run in order, so an exception part-way through leaves
        // the earlier values stored.
        override suspend fun fetchProfile() {
            try {
                val profile = profileSource
                    .getProfile()
                    .data as DriverResponse

                // The driver id goes to shared preferences under "driverId", apart from the
                // datastore fields below.
                preference.edit {
                    it.putString("driverId", profile.id).apply()
                }

                with(datastoreSource) {
                    setUserName(profile.firstName)
                    setUserLastName(profile.lastName)
                    setAvatar(profile.image)
                    setUUID(profile.uuid)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The chat entry is always first and has an empty value. Phone and email are added only
        // when non-null, followed by one SOCIAL entry for each social, in response order. Example:
        // a phone number, no email and two socials give four entries: chat, phone, social, social.
        private fun getSupports(context: Context, response: SupportResponse): List<UISupport> {
            val result = arrayListOf<UISupport>()
            result.add(
                UISupport(
                    title = context.getString(R.string.chat),
                    contactType = ContactTypes.CHAT,
                    value = ""
                )
            )
            if (response.phoneNumber != null) {
                result.add(
                    UISupport(
                        title = context.getString(R.string.phone),
                        contactType = ContactTypes.PHONE,
                        value = response.phoneNumber!!
                    )
                )
            }
            if (response.email != null) {
                result.add(
                    UISupport(
                        title = context.getString(R.string.email),
                        contactType = ContactTypes.EMAIL,
                        value = response.email!!
                    )
                )
            }
            response.socials.forEach {
                result.add(
                    UISupport(
                        title = it.name,
                        contactType = ContactTypes.SOCIAL,
                        value = it.link
                    )
                )
            }

            return result
        }

        // On success the raw response is serialized and stored before the list is built, so a
        // later failed request can use the cached copy.
        override suspend fun getSupportDetails(context: Context): List<UISupport> {
            return try {
                val response = profileSource.getSupportDetails().data as SupportResponse
                val saved = Json.encodeToString(response)
                datastoreSource.setSupportDetails(saved)
                getSupports(context, response)
            } catch (e: Exception) {
                // Falls back to the last cached support details
                val details = datastoreSource.supportDetails.take(1).first() ?: return emptyList()
                val response = Json.decodeFromString<SupportResponse>(details)
                getSupports(context, response)
            }
        }

        override val firstName: Flow<String>
            get() = datastoreSource.userName

        override val UUID: Flow<String>
            get() = datastoreSource.getUUID()

        override val lastName: Flow<String>
            get() = datastoreSource.userLastName

        override val avatar: Flow<String>
            get() = datastoreSource.avatar

        // Every exception becomes 0, so callers see a failed read the same as having no unread
        // news.
        override suspend fun getNewsCount(): Int = try {
            newsDBSource.getUnreadNewsCount()
        } catch (e: Exception) {
            0
        }


        // The getter builds a new flow on each access, and each collection calls the server again.
        // It emits no loading state, and null is the only signal of failure.
        override val activityRating: Flow<ActivityRating?>
            get() = flow {
                try {
                    val response = profileSource.getActivityRating()
                        .data as ActivityRatingResponse

                    emit(response.toActivityRating())
                } catch (e: Exception) {
                    emit(null)
                }

            }

        // The returned link is saved as the avatar before Success is emitted, so the avatar flow
        // updates even if the collector stops early. If the data is not a String, the cast throws
        // and an error state is emitted instead.
        override fun updateProfile(file: File): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
                val imageLink = profileSource.uploadProfilePhoto(file)
                datastoreSource.setAvatar(imageLink.data as String)
                emit(UIState.Success(imageLink.data))
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        // A fresh cold flow is made on each access, so every collector triggers its own
        // weekly-income request.
        override val weekly: Flow<UIState<TotalIncome>>
            get() = flow {
                try {
                    emit(UIState.Loading())
                    val income = profileSource.getWeeklyIncome()
                    emit(UIState.Success(data = (income.data as TotalIncomeResponse).toTotalIncome()))
                } catch (e: Exception) {
                    emit(e.error())
                }
            }

        // Unlike weekly and profile, this flow emits no Loading state, only Success or an error.
        override fun getDaily(time: Time): Flow<UIState<Income>> = flow {
            try {
                // Formats the date with dots and zero padding, taking the month from regularMonth.
                // Example: year 5, month 3, day 7 gives "0005.03.07".
                val timeText = String.format("%04d.%02d.%02d", time.year, time.regularMonth, time.day)
                val response = profileSource.getDailyIncome(timeText)
                    .data as IncomeResponse

                emit(UIState.Success(data = response.toIncome()))
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        // Fetches the profile again but, unlike fetchProfile, writes nothing to the datastore or
        // preferences.
        override val profile: Flow<UIState<Driver>>
            get() = flow {
                try {
                    emit(UIState.Loading())
                    val response = profileSource.getProfile()
                        .data as DriverResponse
                    emit(UIState.Success(data = response.toDriver()))
                } catch (e: Exception) {
                    emit(e.error())
                }
            }

        override val localDriverState: Flow<DriverLocalState>
            get() = datastoreSource.isActive.map {
                // A missing stored value maps to BUSY. Any other value goes through
                // getDriverLocalState.
                it?.let { state -> DriverLocalState.getDriverLocalState(state) } ?: DriverLocalState.BUSY
            }

        // Only ACTIVE is sent as "online", and every other state as "offline". The local value is
        // stored only after the server call returns, so a failed call leaves the local state
        // unchanged. Exceptions are dropped without any signal.
        override suspend fun setDriverState(driverLocalState: DriverLocalState) {
            try {
                profileSource.setStatus(
                    StatusRequest(
                        if (driverLocalState == DriverLocalState.ACTIVE) "online" else "offline"
                    )
                )
                datastoreSource.setIsActive(driverLocalState.value)
            } catch (e: Exception) {

            }
        }

        override val hasNewMessage: Flow<Boolean>
            get() = datastoreSource.hasNewMessage

        // Changes only the local datastore flag and makes no network call.
        override suspend fun setHAsNewMessage(newMessage: Boolean) {
            datastoreSource.setHasNewMessage(newMessage)
        }

        // The cast to a list of responses is unchecked. A wrong element type surfaces only while
        // mapping, where the catch turns it into an error state.
        override val additionalFeatures: Flow<UIState<List<AdditionalFeature>>>
            get() = flow {
                try {
                    val features = profileSource.getAdditionalFeatures()
                        .data as List<AdditionalFeatureResponse>

                    emit(UIState.Success(data = features.map {
                        it.toAdditionalFeature()
                    }))

                } catch (e: Exception) {
                    emit(e.error())
                }
            }

        // The given ids are wrapped in one request, and the server's data is emitted as Success
        // with no Loading state first.
        override fun setAdditionalFeatures(request: List<String>): Flow<UIState<String>> = flow {
            try {
                val features =
                    profileSource.setAdditionalResponse(SetAdditionalFeaturesRequest(additionalFeatureIds = request))

                emit(UIState.Success(data = features.data))

            } catch (e: Exception) {
                emit(e.error())
            }
        }

        // Builds an Income with money as the total income, time as the order count and an empty
        // order list.
        internal class DailyIncomeMapper() {

            /**
             * Performs no suspending work itself, so it returns the mapped Income as soon as it is
             * called.
             */
            suspend operator fun invoke(money: Double, time: Int): Income{
                return Income(totalIncome = money, totalOrder = time, uiOrders = emptyList())
            }
        }
    }
}
