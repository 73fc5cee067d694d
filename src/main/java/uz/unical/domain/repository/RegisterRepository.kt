/*
 * Backs a multi-step sign-up flow. It keeps each value the user enters (city, agent, personal
 * data, car and tech passport details) in a register-specific datastore and exposes each one as a
 * Flow that screens can observe. It also offers paged lists of car models and agents, and sends
 * the collected values to the server in one request. Base routes token, registration flag and
 * phone number to the general DatastoreSource, draft fields to RegisterDatastoreSource, and
 * network work to RegisterSource. A successful registration saves the returned token before
 * success is emitted.
 */
package uz.unical.domain.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import uz.unical.datastore.source.DatastoreSource
import uz.unical.datastore.source.RegisterDatastoreSource
import uz.unical.domain.data.enums.entrance.PagingType
import uz.unical.domain.data.ui.entrance.Agent
import uz.unical.domain.data.ui.entrance.Register
import uz.unical.domain.data.ui.order.Model
import uz.unical.domain.paging.entrance.AgentPagingSource
import uz.unical.domain.paging.entrance.ModelPagingSource
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.auth.request.RequestRegister
import uz.unical.network.data.auth.response.RegisterResponse
import uz.unical.network.source.auth.RegisterSource
import javax.inject.Inject

/**
 * Most members come in pairs: a suspend setter that writes one draft field and a getter Flow that
 * emits its stored value. Callers fill the fields step by step, read them back, and then pass the
 * values to register.
 */
interface RegisterRepository {

    /**
     * Writes to the general datastore, not the register one. register also calls this on success
     * with the token from the server.
     */
    suspend fun setToken(token: String?)

    suspend fun setIsRegistered(isRegistered: Boolean?)

    fun getPhoneNumber(): Flow<String?>

    /**
     * The default limit of 50 is used both as the Pager page size and as the limit handed to the
     * paging source.
     */
    fun getBaseModelsPaging(
        pagingType: PagingType,
        search: String?,
        brandId: String?,
        limit: Int = 50
    ): Flow<PagingData<Model>>

    /**
     * Same paging setup as getBaseModelsPaging, filtered only by the search text.
     */
    fun getAgentPaging(
        search: String?,
        limit: Int = 50
    ): Flow<PagingData<Agent>>

    /**
     * The returned flow is cold, so nothing is sent until it is collected. Each collection makes
     * one request and emits exactly one state: Success or an error state. numberOfSeats is an Int
     * here, while the stored draft value is a String, so the caller must convert it.
     */
    fun register(
        phoneNumber: String?,
        cityId: String?,
        agentId: String?,
        firstName: String?,
        lastName: String?,
        birthDate: String?,
        tin: String?,
        pinfl: String?,
        countryId: String?,
        promoCode: String?,
        brandId: String?,
        modelId: String?,
        color: String?,
        manufacturedDate: String?,
        number: String?,
        numberOfSeats: Int?,
        serialNumber: String?,
        issuingDate: String?,
        expiringDate: String?,
        issuingCountryId: String?
    ): Flow<UIState<Register>>

    /**
     * Ids and display names are stored as separate keys. register takes only ids, so names such as
     * city, agent, country, brand and model exist only in the datastore.
     */
    suspend fun setCityId(cityId: String?)
    fun getCityId(): Flow<String?>

    suspend fun setCityName(cityName: String?)
    fun getCityName(): Flow<String?>

    suspend fun setAgentId(agentId: String?)

    fun getAgentId(): Flow<String?>

    suspend fun setAgentName(agentName: String?)

    fun getAgentName(): Flow<String?>

    suspend fun setFirstName(firstName: String?)
    fun getFirstName(): Flow<String?>

    suspend fun setLastName(lastName: String?)
    fun getLastName(): Flow<String?>

    /**
     * Middle name is stored and read like the other fields, but register has no parameter for it,
     * so it is never sent.
     */
    suspend fun setMiddleName(middleName: String?)
    fun getMiddleName(): Flow<String?>

    suspend fun setBirthday(birthday: String?)
    fun getBirthday(): Flow<String?>

    suspend fun setTIN(tin: String?)
    fun getTIN(): Flow<String?>

    suspend fun setPINFL(pinfl: String?)
    fun getPINFL(): Flow<String?>

    suspend fun setCountryId(countryId: String?)
    fun getCountryId(): Flow<String?>

    suspend fun setCountryName(countryName: String?)
    fun getCountryName(): Flow<String?>

    suspend fun setPromoCode(promoCode: String?)
    fun getPromoCode(): Flow<String?>

    suspend fun setBrandId(brandId: String?)
    fun getBrandId(): Flow<String?>

    suspend fun setBrandName(brandName: String?)
    fun getBrandName(): Flow<String?>

    suspend fun setModelId(modelId: String?)
    fun getModelId(): Flow<String?>

    suspend fun setModelName(modelName: String?)
    fun getModelName(): Flow<String?>

    suspend fun setColor(color: String?)
    fun getColor(): Flow<String?>

    suspend fun setManufacturedDate(manufacturedDate: String?)
    fun getManufacturedDate(): Flow<String?>

    suspend fun setNumber(number: String?)
    fun getNumber(): Flow<String?>

    /**
     * Stored as text, unlike the Int that register expects.
     */
    suspend fun setNumberOfSeats(numberOfSeats: String?)
    fun getNumberOfSeats(): Flow<String?>

    suspend fun setSerialNumber(serialNumber: String?)
    fun getSerialNumber(): Flow<String?>

    suspend fun setIssuingDate(issuingDate: String?)
    fun getIssuingDate(): Flow<String?>

    suspend fun setExpiringDate(expiringDate: String?)
    fun getExpiringDate(): Flow<String?>

    suspend fun setIssuingCountryId(issuingCountryId: String?)
    fun getIssuingCountryId(): Flow<String?>

    suspend fun setIssuingCountryName(issuingCountryName: String?)
    fun getIssuingCountryName(): Flow<String?>

    /**
     * All three sources come in through the injected constructor. Base holds no state of its own,
     * so every read and write goes straight to a source.
     */
    class Base @Inject constructor(
        private val datastoreSource: DatastoreSource,
        private val registerSource: RegisterSource,
        private val registerDatastoreSource: RegisterDatastoreSource
    ) : RegisterRepository {

        override suspend fun setToken(token: String?) {
            datastoreSource.setToken(token)
        }

        override suspend fun setIsRegistered(isRegistered: Boolean?) {
            datastoreSource.setIsRegistered(isRegistered)
        }

        // Read from the general datastore. The register datastore has no phone number field.
        override fun getPhoneNumber(): Flow<String?> = datastoreSource.phoneNumber

        override fun getBaseModelsPaging(
            pagingType: PagingType,
            search: String?,
            brandId: String?,
            limit: Int
        ): Flow<PagingData<Model>> {

            // Pager calls this factory each time it needs a new PagingSource, for example after
            // invalidation, because a PagingSource instance cannot be reused. pagingType, search,
            // brandId and limit are captured when this method is called, so a new search needs a
            // new call and a new flow.
            val pagingSourceFactory = {
                ModelPagingSource(registerSource, pagingType, search, brandId, limit)
            }

            // Only pageSize is set, so other PagingConfig values keep their defaults. For example,
            // the first load asks for three pages, which is 150 items for limit 50, in
            // params.loadSize. Whether ModelPagingSource uses that count or its own limit depends
            // on that class.
            return Pager(
                config = PagingConfig(pageSize = limit),
                pagingSourceFactory = pagingSourceFactory
            ).flow
        }

        override fun getAgentPaging(search: String?, limit: Int): Flow<PagingData<Agent>> {
            // Same factory pattern as for models, so each invalidation builds a fresh
            // AgentPagingSource.
            val pagingSourceFactory = {
                AgentPagingSource(
                    registerSource,
                    search, limit
                )
            }

            return Pager(
                config = PagingConfig(pageSize = limit),
                pagingSourceFactory = pagingSourceFactory
            ).flow
        }

        override fun register(
            phoneNumber: String?,
            cityId: String?,
            agentId: String?,
            firstName: String?,
            lastName: String?,
            birthDate: String?,
            tin: String?,
            pinfl: String?,
            countryId: String?,
            promoCode: String?,
            brandId: String?,
            modelId: String?,
            color: String?,
            manufacturedDate: String?,
            number: String?,
            numberOfSeats: Int?,
            serialNumber: String?,
            issuingDate: String?,
            expiringDate: String?,
            issuingCountryId: String?
        ): Flow<UIState<Register>> = flow {
            // The try block covers the network call, the cast, the token save and the success
            // emit, so a failure at any of these steps becomes an error state.
            try {
                // Screen-level names are mapped onto request field names: agentId becomes ownerId,
                // pinfl becomes pfnl, number becomes govNumber, and the serial number and dates
                // become techPassport fields. The non-null cast throws if data is null or of
                // another type, and the catch below then handles it like a network failure.
                val response = registerSource.register(
                    RequestRegister(
                        phoneNumber = phoneNumber,
                        cityId = cityId,
                        ownerId = agentId,
                        firstName = firstName,
                        lastName = lastName,
                        birthDate = birthDate,
                        tin = tin,
                        pfnl = pinfl,
                        countryId = countryId,
                        promoCode = promoCode,
                        carBrandId = brandId,
                        carModelId = modelId,
                        carColor = color,
                        manufacturedDate = manufacturedDate,
                        govNumber = number,
                        numberOfSeats = numberOfSeats,
                        techPassportSerial = serialNumber,
                        techPassportIssuedDate = issuingDate,
                        techPassportExpireDate = expiringDate,
                        techPassportCountryId = issuingCountryId
                    )
                ).data as RegisterResponse

                // Saved before emitting Success, so a collector that reacts to success by moving
                // on already finds the new token in the datastore.
                setToken(response.token)
                emit(
                    UIState.Success(
                        data = Register(
                            state = response.state,
                            status = response.status,
                            token = response.token
                        )
                    )
                )
            } catch (e: Exception) {
                // Any Exception is logged here and then turned into a value, so collectors receive
                // an error state instead of the flow throwing.
                e.printStackTrace()
                // error builds the failure UIState from the exception, and it is emitted as the
                // only value of this collection.
                emit(error(e = e))
            }
        }

        // Draft field setters and getters from here on are plain pass-throughs to
        // RegisterDatastoreSource, with no caching or checks, so a value written through a setter
        // is what later emissions of the matching getter come from.
        override suspend fun setCityId(cityId: String?) {
            registerDatastoreSource.setCityId(cityId)
        }

        override fun getCityId(): Flow<String?> {
            return registerDatastoreSource.cityId
        }

        override suspend fun setCityName(cityName: String?) {
            registerDatastoreSource.setCityName(cityName)
        }

        override fun getCityName(): Flow<String?> {
            return registerDatastoreSource.cityName
        }

        override suspend fun setAgentId(agentId: String?) {
            registerDatastoreSource.setAgentId(agentId)
        }

        override fun getAgentId(): Flow<String?> {
            return registerDatastoreSource.agentId
        }

        override suspend fun setAgentName(agentName: String?) {
            registerDatastoreSource.setAgentName(agentName)
        }

        override fun getAgentName(): Flow<String?> {
            return registerDatastoreSource.agentName
        }

        override suspend fun setFirstName(firstName: String?) {
            registerDatastoreSource.setFirstName(firstName)
        }

        override fun getFirstName(): Flow<String?> {
            return registerDatastoreSource.firstName
        }

        override suspend fun setLastName(lastName: String?) {
            registerDatastoreSource.setLastName(lastName)
        }

        override fun getLastName(): Flow<String?> {
            return registerDatastoreSource.lastName
        }

        override suspend fun setMiddleName(middleName: String?) {
            registerDatastoreSource.setMiddleName(middleName)
        }

        override fun getMiddleName(): Flow<String?> {
            return registerDatastoreSource.middleName
        }

        override suspend fun setBirthday(birthday: String?) {
            registerDatastoreSource.setBirthday(birthday)
        }

        override fun getBirthday(): Flow<String?> {
            return registerDatastoreSource.birthday
        }

        override suspend fun setTIN(tin: String?) {
            registerDatastoreSource.setTIN(tin)
        }

        override fun getTIN(): Flow<String?> {
            // The datastore exposes this flow under the upper-case property name TIN.
            return registerDatastoreSource.TIN
        }

        override suspend fun setPINFL(pinfl: String?) {
            registerDatastoreSource.setPINFL(pinfl)
        }

        override fun getPINFL(): Flow<String?> {
            // The datastore exposes this flow under the upper-case property name PINFL.
            return registerDatastoreSource.PINFL
        }

        override suspend fun setCountryId(countryId: String?) {
            registerDatastoreSource.setCountryId(countryId)
        }

        override fun getCountryId(): Flow<String?> {
            return registerDatastoreSource.countryId
        }

        override suspend fun setCountryName(countryName: String?) {
            registerDatastoreSource.setCountryName(countryName)
        }

        override fun getCountryName(): Flow<String?> {
            return registerDatastoreSource.countryName
        }

        override suspend fun setPromoCode(promoCode: String?) {
            registerDatastoreSource.setPromoCode(promoCode)
        }

        override fun getPromoCode(): Flow<String?> {
            return registerDatastoreSource.promoCode
        }

        // The brand id chosen here is what a caller would pass as brandId to getBaseModelsPaging
        // to list that brand's models.
        override suspend fun setBrandId(brandId: String?) {
            registerDatastoreSource.setBrandId(brandId)
        }

        override fun getBrandId(): Flow<String?> {
            return registerDatastoreSource.brandId
        }

        override suspend fun setBrandName(brandName: String?) {
            registerDatastoreSource.setBrandName(brandName)
        }

        override fun getBrandName(): Flow<String?> {
            return registerDatastoreSource.brandName
        }

        override suspend fun setModelId(modelId: String?) {
            registerDatastoreSource.setModelId(modelId)
        }

        override fun getModelId(): Flow<String?> {
            return registerDatastoreSource.modelId
        }

        override suspend fun setModelName(modelName: String?) {
            registerDatastoreSource.setModelName(modelName)
        }

        override fun getModelName(): Flow<String?> {
            return registerDatastoreSource.modelName
        }

        override suspend fun setColor(color: String?) {
            registerDatastoreSource.setColor(color)
        }

        override fun getColor(): Flow<String?> {
            return registerDatastoreSource.color
        }

        override suspend fun setManufacturedDate(manufacturedDate: String?) {
            registerDatastoreSource.setManufacturedDate(manufacturedDate)
        }

        override fun getManufacturedDate(): Flow<String?> {
            return registerDatastoreSource.manufacturedDate
        }

        override suspend fun setNumber(number: String?) {
            registerDatastoreSource.setNumber(number)
        }

        override fun getNumber(): Flow<String?> {
            return registerDatastoreSource.number
        }

        // Unlike the other setters, this one replaces null with an empty string before storing.
        // After setNumberOfSeats(null), the datastore receives "" rather than null.
        override suspend fun setNumberOfSeats(numberOfSeats: String?) {
            registerDatastoreSource.setNumberOfSeats(numberOfSeats ?: "")
        }

        override fun getNumberOfSeats(): Flow<String?> {
            return registerDatastoreSource.numberOfSeats
        }

        override suspend fun setSerialNumber(serialNumber: String?) {
            registerDatastoreSource.setSerialNumber(serialNumber)
        }

        override fun getSerialNumber(): Flow<String?> {
            return registerDatastoreSource.serialNumber
        }

        override suspend fun setIssuingDate(issuingDate: String?) {
            registerDatastoreSource.setIssuingDate(issuingDate)
        }

        override fun getIssuingDate(): Flow<String?> {
            return registerDatastoreSource.issuingDate
        }

        override suspend fun setExpiringDate(expiringDate: String?) {
            registerDatastoreSource.setExpiringDate(expiringDate)
        }

        override fun getExpiringDate(): Flow<String?> {
            return registerDatastoreSource.expiringDate
        }

        // Tech passport issuing country is kept as an id and name pair, like the main country.
        // Only the id reaches register, as techPassportCountryId.
        override suspend fun setIssuingCountryId(issuingCountryId: String?) {
            registerDatastoreSource.setIssuingCountryId(issuingCountryId)
        }

        override fun getIssuingCountryId(): Flow<String?> {
            return registerDatastoreSource.issuingCountryId
        }

        override suspend fun setIssuingCountryName(issuingCountryName: String?) {
            registerDatastoreSource.setIssuingCountryName(issuingCountryName)
        }

        override fun getIssuingCountryName(): Flow<String?> {
            return registerDatastoreSource.issuingCountryName
        }
    }
}
