/*
 * Handles authentication by combining a local datastore source, which holds the session token,
 * phone number and registration flag, with a network auth source. login and verify return cold
 * flows that validate their input first. If any check fails, they emit a validation state and
 * stop; otherwise they call the network. A successful verify saves the token, phone number and
 * registration flag, then updates GlobalState.exists. Exceptions from network calls become UI
 * states through error(e).
 */
package uz.unical.domain.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import uz.unical.core.utils.GlobalState
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.domain.utils.validation.emitValidation
import uz.unical.network.data.auth.request.RequestLogin
import uz.unical.network.data.auth.request.RequestVerify
import uz.unical.network.data.base.ErrorReasonResponse
import uz.unical.network.source.auth.AuthSource
import uz.unical.umid.core.R

interface AuthRepository {
    suspend fun getTermsOfUse(): UIState<String>
    val token: Flow<String?>
    val isRegistered: Flow<Boolean?>
    suspend fun setToken(token: String?)
    suspend fun setPhoneNumber(phoneNumber: String?)
    suspend fun setIsRegistered(isRegistered: Boolean?)
    fun login(phoneNumber: String?): Flow<UIState<String>>
    fun verify(phoneNumber: String?, otp: String?): Flow<UIState<Boolean>>

    class Base @Inject constructor(
        private val datastoreSource: DatastoreSource,
        private val authSource: AuthSource,
    ) : AuthRepository {
        // If the response data is null, the !! throws inside the try, so the caller gets an error
        // state instead of a crash.
        override suspend fun getTermsOfUse(): UIState<String> {
            return try {
                val response = authSource.getTermsOfUse().data
                UIState.Success(response!!.driverTermsOfUse)
            }catch (e: Exception){
                error(e)
            }
        }

        // The getter forwards to the datastore on each access, so collectors always see the stored
        // value rather than a copy held here.
        override val token: Flow<String?>
            get() = datastoreSource.token

        override val isRegistered: Flow<Boolean?>
            get() = datastoreSource.isRegistered

        override suspend fun setToken(token: String?) {
            datastoreSource.setToken(token)
        }
        override suspend fun setPhoneNumber(phoneNumber: String?) {
            datastoreSource.setPhoneNumber(phoneNumber)
        }

        override suspend fun setIsRegistered(isRegistered: Boolean?) {
            datastoreSource.setIsRegistered(isRegistered)
        }


        // Nothing runs until the flow is collected, and each collection repeats the validation and
        // the network call.
        override fun login(phoneNumber: String?): Flow<UIState<String>> = flow {
            val errors = mutableListOf<ErrorReasonResponse>()

            if (phoneNumber.isNullOrBlank()) {
                errors += ErrorReasonResponse(
                    message = R.string.phone_number_required,
                    field = "phoneNumber"
                )
            }

            if (errors.isNotEmpty()) {
                emitValidation(errors)
                return@flow
            }
            try {
                // The success value is the phone number echoed back by the server, which is null
                // if data is absent.
                val response = authSource.login(RequestLogin(phoneNumber)).data?.phoneNumber

                emit(UIState.Success(response))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(error(e))
            }
        }

        override fun verify(phoneNumber: String?, otp: String?): Flow<UIState<Boolean>> = flow {
            val errors = mutableListOf<ErrorReasonResponse>()

            if (otp.isNullOrBlank()) {
                errors += ErrorReasonResponse(
                    message = R.string.enter_sms_code,
                )
            }

            // The checks do not exclude each other, so a null or blank OTP adds both this error
            // and the one above.
            if (otp?.length != 4) {
                errors += ErrorReasonResponse(
                    message = R.string.fill_sms_code,
                )
            }

            if (phoneNumber.isNullOrBlank()) {
                errors += ErrorReasonResponse(
                    message = R.string.phone_number_required,
                )
            }

            // The phone number must be exactly 13 characters long, so a null number also fails
            // both this check and the blank check.
            if (phoneNumber?.length != 13) {
                errors += ErrorReasonResponse(
                    message = R.string.invalid_phone_number,
                )
            }

            if (errors.isNotEmpty()) {
                emitValidation(errors)
                return@flow
            }
            try {
                // The saves run in order before the emit. If exist is null, the !! on the next
                // line throws after the token and phone number are already stored, and the catch
                // emits an error.
                val response = authSource.verify(RequestVerify(phoneNumber, otp))
                setToken(response.data?.token)
                setPhoneNumber(phoneNumber)
                setIsRegistered(response.data?.exist!!)
                GlobalState.exists = response.data?.exist!!
                emit(UIState.Success(response.data?.exist!!))
            } catch (e: Exception) {
                emit(error(e))
            }

        }
    }
}
