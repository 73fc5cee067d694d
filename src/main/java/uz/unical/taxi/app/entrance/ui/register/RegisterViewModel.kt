/*
 * Holds the values of a multi-step registration form as StateFlows that mirror values stored by
 * RegisterRepository. Each get... call launches a collector in viewModelScope that copies the
 * repository flow into one private MutableStateFlow. Each set... call writes to the repository in
 * its own coroutine and never touches the local flow, so a change shows up only through a running
 * collector. The summary builders turn the current values into label/value rows, and register()
 * sends one snapshot of every field and reports progress through loading and registerState. The
 * properties at the end pair starting a collector with reading its value, and pair a write with
 * the matching setter.
 */
package uz.unical.taxi.app.entrance.ui.register

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.core.utils.Time
import uz.unical.core.utils.set
import uz.unical.core.utils.toSafeInt
import uz.unical.core.utils.toTime
import uz.unical.domain.data.enums.entrance.PagingType
import uz.unical.domain.data.ui.entrance.Agent
import uz.unical.domain.data.ui.order.Model
import uz.unical.domain.repository.RegisterRepository
import uz.unical.domain.utils.state.UIState
import uz.unical.umid.core.R

/**
 * Hilt supplies RegisterRepository through the injected constructor. The repository is the only
 * store of field values. Every flow this class launches runs in viewModelScope, so collectors stop
 * when the ViewModel is cleared.
 */
@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val registerRepository: RegisterRepository
) : BaseViewModel() {
    /**
     * True from the start of a register() collection until its first emission or an exception. No
     * other code here sets it.
     */
    private val _loading = MutableStateFlow(false)
    /**
     * Returns the same MutableStateFlow object, typed as a read-only StateFlow.
     */
    val loading: StateFlow<Boolean> get() = _loading

    /**
     * Null until a register() emission other than Loading arrives. After that it holds a
     * Success(Unit) or the rebuilt Fail.
     */
    private val _registerState = MutableStateFlow<UIState<Unit>?>(null)
    val registerState: StateFlow<UIState<Unit>?> get() = _registerState

    private val _phoneNumberState = MutableStateFlow<String?>(null)
    val phoneNumberState = _phoneNumberState.asStateFlow()

    /**
     * An id and its display name are kept as separate entries, and nothing here keeps them in
     * step, so callers set both. The same holds for agent, country, brand, model and issuing
     * country.
     */
    private val _cityIdState = MutableStateFlow<String?>(null)
    val cityIdState = _cityIdState.asStateFlow()
    private val _cityNameState = MutableStateFlow<String?>(null)
    val cityNameState = _cityNameState.asStateFlow()

    private val _agentIdState = MutableStateFlow<String?>(null)
    val agentIdState = _agentIdState.asStateFlow()
    private val _agentNameState = MutableStateFlow<String?>(null)
    val agentNameState = _agentNameState.asStateFlow()

    private val _firstNameState = MutableStateFlow<String?>(null)
    val firstNameState = _firstNameState.asStateFlow()

    private val _lastNameState = MutableStateFlow<String?>(null)
    val lastNameState = _lastNameState.asStateFlow()

    private val _middleNameState = MutableStateFlow<String?>(null)
    val middleNameState = _middleNameState.asStateFlow()

    /**
     * Dates are held locally as Time. The repository side reads and writes them as strings, and
     * the get/set pairs convert between the two.
     */
    private val _dateOfBirthState = MutableStateFlow<Time?>(null)
    val dateOfBirthState = _dateOfBirthState.asStateFlow()

    private val _tinState = MutableStateFlow<String?>(null)
    val tinState = _tinState.asStateFlow()

    private val _pinflState = MutableStateFlow<String?>(null)
    val pinflState = _pinflState.asStateFlow()

    private val _countryIdState = MutableStateFlow<String?>(null)
    val countryIdState = _countryIdState.asStateFlow()
    private val _countryNameState = MutableStateFlow<String?>(null)
    val countryNameState = _countryNameState.asStateFlow()

    private val _promoCodeState = MutableStateFlow<String?>(null)
    val promoCodeState = _promoCodeState.asStateFlow()

    private val _brandIdState = MutableStateFlow<String?>(null)
    val brandIdState = _brandIdState.asStateFlow()
    private val _brandNameState = MutableStateFlow<String?>(null)
    val brandNameState = _brandNameState.asStateFlow()

    private val _modelIdState = MutableStateFlow<String?>(null)
    val modelIdState = _modelIdState.asStateFlow()
    private val _modelNameState = MutableStateFlow<String?>(null)
    val modelNameState = _modelNameState.asStateFlow()

    private val _colorState = MutableStateFlow<String?>(null)
    val colorState = _colorState.asStateFlow()

    private val _manufacturedDateState = MutableStateFlow<Time?>(null)
    val manufacturedDateState = _manufacturedDateState.asStateFlow()

    private val _numberState = MutableStateFlow<String?>(null)
    val numberState = _numberState.asStateFlow()

    /**
     * The seat count is kept as text. Only register() turns it into a number.
     */
    private val _numberOfSeatsState = MutableStateFlow<String?>(null)
    val numberOfSeatsState = _numberOfSeatsState.asStateFlow()

    private val _serialNumberState = MutableStateFlow<String?>(null)
    val serialNumberState = _serialNumberState.asStateFlow()

    private val _issuingDateState = MutableStateFlow<Time?>(null)
    val issuingDateState = _issuingDateState.asStateFlow()

    /**
     * Exposed under the name expiringDateState. The getter and setter pair for this value is
     * getExpiringDate/setExpiringDate.
     */
    private val _expirationStateState = MutableStateFlow<Time?>(null)
    val expiringDateState = _expirationStateState.asStateFlow()

    private val _issuingCountryIdState = MutableStateFlow<String?>(null)
    val issuingCountryIdState = _issuingCountryIdState.asStateFlow()
    private val _issuingCountryNameState = MutableStateFlow<String?>(null)
    val issuingCountryNameState = _issuingCountryNameState.asStateFlow()

    /**
     * Starts collecting the stored phone number into _phoneNumberState and returns the Job from
     * launchIn. The collection runs until the repository flow completes or viewModelScope is
     * cancelled. There is no setter for this value, so the phoneNumber property below is
     * read-only.
     */
    fun getPhoneNumber() = registerRepository.getPhoneNumber()
        .onEach { _phoneNumberState.value = it }
        .launchIn(viewModelScope)

    fun getCityId() = registerRepository.getCityId()
        .onEach { _cityIdState.value = it }
        .launchIn(viewModelScope)

    /**
     * Writes in a new coroutine and returns its Job without waiting. _cityIdState is left alone
     * here and changes only through a running getCityId() collector.
     */
    fun setCityId(cityId: String?) = viewModelScope.launch {
        registerRepository.setCityId(cityId)
    }

    fun getCityName() = registerRepository.getCityName()
        .onEach { _cityNameState.value = it }
        .launchIn(viewModelScope)

    fun setCityName(cityName: String?) = viewModelScope.launch {
        registerRepository.setCityName(cityName)
    }

    fun getAgentId() = registerRepository.getAgentId()
        .onEach { _agentIdState.value = it }
        .launchIn(viewModelScope)

    fun setAgentId(agentId: String?) = viewModelScope.launch {
        registerRepository.setAgentId(agentId)
    }

    fun getAgentName() = registerRepository.getAgentName()
        .onEach { _agentNameState.value = it }
        .launchIn(viewModelScope)

    fun setAgentName(agentName: String?) = viewModelScope.launch {
        registerRepository.setAgentName(agentName)
    }

    fun getFirstName() = registerRepository.getFirstName()
        .onEach { _firstNameState.value = it }
        .launchIn(viewModelScope)

    fun setFirstName(firstName: String?) = viewModelScope.launch {
        registerRepository.setFirstName(firstName)
    }

    fun getLastName() = registerRepository.getLastName()
        .onEach { _lastNameState.value = it }
        .launchIn(viewModelScope)

    fun setLastName(lastName: String?) = viewModelScope.launch {
        registerRepository.setLastName(lastName)
    }

    fun getMiddleName() = registerRepository.getMiddleName()
        .onEach { _middleNameState.value = it }
        .launchIn(viewModelScope)

    fun setMiddleName(middleName: String?) = viewModelScope.launch {
        registerRepository.setMiddleName(middleName)
    }

    /**
     * The repository emits the date as a nullable String, and toTime turns each emission into
     * Time. A null emission clears the state instead of failing.
     */
    fun getBirthday() = registerRepository.getBirthday()
        .onEach { _dateOfBirthState.value = it?.toTime() }
        .launchIn(viewModelScope)

    /**
     * Converts back with toRemoteString before storing, the reverse of getBirthday. The repository
     * therefore receives only the remote string form or null.
     */
    fun setBirthday(dateOfBirth: Time?) = viewModelScope.launch {
        val time = dateOfBirth?.toRemoteString()
        registerRepository.setBirthday(time)
    }

    fun getTIN() = registerRepository.getTIN()
        .onEach { _tinState.value = it }
        .launchIn(viewModelScope)

    fun setTIN(tin: String?) = viewModelScope.launch {
        registerRepository.setTIN(tin)
    }

    fun getPINFL() = registerRepository.getPINFL()
        .onEach { _pinflState.value = it }
        .launchIn(viewModelScope)

    fun setPINFL(pinfl: String?) = viewModelScope.launch {
        registerRepository.setPINFL(pinfl)
    }

    fun getCountryId() = registerRepository.getCountryId()
        .onEach { _countryIdState.value = it }
        .launchIn(viewModelScope)

    fun setCountryId(countryId: String?) = viewModelScope.launch {
        registerRepository.setCountryId(countryId)
    }

    fun getCountryName() = registerRepository.getCountryName()
        .onEach { _countryNameState.value = it }
        .launchIn(viewModelScope)

    fun setCountryName(countryName: String?) = viewModelScope.launch {
        registerRepository.setCountryName(countryName)
    }

    fun getPromoCode() = registerRepository.getPromoCode()
        .onEach { _promoCodeState.value = it }
        .launchIn(viewModelScope)

    fun setPromoCode(promoCode: String?) = viewModelScope.launch {
        registerRepository.setPromoCode(promoCode)
    }

    fun getBrandId() = registerRepository.getBrandId()
        .onEach { _brandIdState.value = it }
        .launchIn(viewModelScope)

    fun setBrandId(brandId: String?) = viewModelScope.launch {
        registerRepository.setBrandId(brandId)
    }

    fun getBrandName() = registerRepository.getBrandName()
        .onEach { _brandNameState.value = it }
        .launchIn(viewModelScope)

    fun setBrandName(brandName: String?) = viewModelScope.launch {
        registerRepository.setBrandName(brandName)
    }

    fun getModelId() = registerRepository.getModelId()
        .onEach { _modelIdState.value = it }
        .launchIn(viewModelScope)

    fun setModelId(modelId: String?) = viewModelScope.launch {
        registerRepository.setModelId(modelId)
    }

    fun getModelName() = registerRepository.getModelName()
        .onEach { _modelNameState.value = it }
        .launchIn(viewModelScope)

    fun setModelName(modelName: String?) = viewModelScope.launch {
        registerRepository.setModelName(modelName)
    }

    fun getColor() = registerRepository.getColor()
        .onEach { _colorState.value = it }
        .launchIn(viewModelScope)

    fun setColor(color: String?) = viewModelScope.launch {
        registerRepository.setColor(color)
    }

    /**
     * Same String-to-Time mapping as getBirthday, with null kept as null.
     */
    fun getManufacturedDate() = registerRepository.getManufacturedDate()
        .onEach { _manufacturedDateState.value = it?.toTime() }
        .launchIn(viewModelScope)

    fun setManufacturedDate(manufacturedDate: Time?) = viewModelScope.launch {
        val time = manufacturedDate?.toRemoteString()
        registerRepository.setManufacturedDate(time)
    }

    fun getNumber() = registerRepository.getNumber()
        .onEach { _numberState.value = it }
        .launchIn(viewModelScope)

    fun setNumber(number: String?) = viewModelScope.launch {
        registerRepository.setNumber(number)
    }

    fun getNumberOfSeats() = registerRepository.getNumberOfSeats()
        .onEach { _numberOfSeatsState.value = it }
        .launchIn(viewModelScope)

    fun setNumberOfSeats(numberOfSeats: String?) = viewModelScope.launch {
        registerRepository.setNumberOfSeats(numberOfSeats)
    }

    fun getSerialNumber() = registerRepository.getSerialNumber()
        .onEach { _serialNumberState.value = it }
        .launchIn(viewModelScope)

    fun setSerialNumber(serialNumber: String?) = viewModelScope.launch {
        registerRepository.setSerialNumber(serialNumber)
    }

    /**
     * Same String-to-Time mapping as getBirthday. The result lands in _issuingDateState.
     */
    fun getIssuingDate() = registerRepository.getIssuingDate()
        .onEach { _issuingDateState.value = it?.toTime() }
        .launchIn(viewModelScope)

    fun setIssuingDate(issuingDate: Time?) = viewModelScope.launch {
        val time = issuingDate?.toRemoteString()
        registerRepository.setIssuingDate(time)
    }

    fun getExpiringDate() = registerRepository.getExpiringDate()
        .onEach { _expirationStateState.value = it?.toTime() }
        .launchIn(viewModelScope)

    /**
     * Stores the remote string form in the repository's expiring-date entry. The local copy,
     * _expirationStateState, follows only through getExpiringDate.
     */
    fun setExpiringDate(expirationState: Time?) = viewModelScope.launch {
        val time = expirationState?.toRemoteString()
        registerRepository.setExpiringDate(time)
    }

    fun getIssuingCountryId() = registerRepository.getIssuingCountryId()
        .onEach { _issuingCountryIdState.value = it }
        .launchIn(viewModelScope)

    fun setIssuingCountryId(issuingCountryId: String?) = viewModelScope.launch {
        registerRepository.setIssuingCountryId(issuingCountryId)
    }

    fun getIssuingCountryName() = registerRepository.getIssuingCountryName()
        .onEach { _issuingCountryNameState.value = it }
        .launchIn(viewModelScope)

    fun setIssuingCountryName(issuingCountryName: String?) = viewModelScope.launch {
        registerRepository.setIssuingCountryName(issuingCountryName)
    }

    /**
     * Builds the personal-data summary from the current StateFlow values in a fixed order of nine
     * rows: phone, city, agent, first, last and middle name, birth date, TIN and PINFL. Labels
     * come from string resources of the given Context. Any null value becomes an empty string, so
     * the list always has nine entries. No collector is started here, so values appear only if the
     * matching get... calls or property reads ran earlier.
     */
    fun getCredentials(context: Context): List<Pair<String, String>> {
        val credentialsList = mutableListOf<Pair<String, String>>()

        credentialsList.add(
            Pair(
                context.getString(R.string.phone_number),
                phoneNumberState.value.orEmpty()
            )
        )
        // City and agent rows show the stored names, not the ids that register() sends.
        credentialsList.add(Pair(context.getString(R.string.city), cityNameState.value.orEmpty()))
        credentialsList.add(Pair(context.getString(R.string.agent), agentNameState.value.orEmpty()))
        credentialsList.add(
            Pair(
                context.getString(R.string.first_name),
                firstNameState.value.orEmpty()
            )
        )
        credentialsList.add(
            Pair(
                context.getString(R.string.last_name),
                lastNameState.value.orEmpty()
            )
        )
        credentialsList.add(
            Pair(
                context.getString(R.string.middle_name),
                middleNameState.value.orEmpty()
            )
        )
        // Dates are shown with toSimpleString, while register() sends toRemoteString. A null date
        // gives an empty value.
        credentialsList.add(
            Pair(
                context.getString(R.string.date_of_birth),
                dateOfBirthState.value?.toSimpleString().orEmpty()
            )
        )
        // TIN and PINFL are shown exactly as stored, with no formatting.
        credentialsList.add(Pair(context.getString(R.string.tin), tinState.value.orEmpty()))
        credentialsList.add(Pair(context.getString(R.string.pinfl), pinflState.value.orEmpty()))

        return credentialsList
    }

    /**
     * Car summary with six rows in fixed order: brand, model, color, manufactured date, government
     * number and seats. Like getCredentials, it only reads the current values.
     */
    fun getCarDetails(context: Context): List<Pair<String, String>> {
        val carDetails = mutableListOf<Pair<String, String>>()

        carDetails.add(Pair(context.getString(R.string.brand), brandNameState.value.orEmpty()))
        carDetails.add(Pair(context.getString(R.string.model), modelNameState.value.orEmpty()))
        carDetails.add(Pair(context.getString(R.string.color), colorState.value.orEmpty()))
        carDetails.add(
            Pair(
                context.getString(R.string.manufactured_date),
                manufacturedDateState.value?.toSimpleString().orEmpty()
            )
        )
        carDetails.add(
            Pair(
                context.getString(R.string.government_number),
                numberState.value.orEmpty()
            )
        )
        // Unlike the other rows, a null seat count is shown as "4" instead of an empty string. A
        // stored empty string is not null, so it is shown as empty.
        carDetails.add(
            Pair(
                context.getString(R.string.number_of_seats),
                numberOfSeatsState.value ?: "4"
            )
        )

        return carDetails
    }

    /**
     * License summary with four rows: serial number, issuing date, expiring date and issuing
     * country name. Each null value is shown as empty, and dates use toSimpleString.
     */
    fun getLicenseDetails(context: Context): List<Pair<String, String>> {
        val licenseDetails = mutableListOf<Pair<String, String>>()

        licenseDetails.add(
            Pair(
                context.getString(R.string.licence_serial_number_id),
                serialNumberState.value.orEmpty()
            )
        )
        licenseDetails.add(
            Pair(
                context.getString(R.string.licence_issuing_date),
                issuingDateState.value?.toSimpleString().orEmpty()
            )
        )
        licenseDetails.add(
            Pair(
                context.getString(R.string.licence_expiring_date),
                expiringDateState.value?.toSimpleString().orEmpty()
            )
        )
        licenseDetails.add(
            Pair(
                context.getString(R.string.licence_issuing_country),
                issuingCountryNameState.value.orEmpty()
            )
        )

        return licenseDetails
    }

    /**
     * Wraps the repository's paging flow in debounce, so a PagingData emission is delivered only
     * after debounceTime ms pass without a newer one. With the 500 ms default, emissions at 0 ms
     * and 300 ms yield only the second, delivered at 800 ms. pagingType, search and brandId are
     * passed through unchanged, and brandId defaults to null.
     */
    fun getBaseModelPaging(
        pagingType: PagingType,
        search: String?,
        brandId: String? = null,
        debounceTime: Long = 500L
    ): Flow<PagingData<Model>> =
        registerRepository.getBaseModelsPaging(pagingType, search, brandId).debounce(debounceTime)

    /**
     * Agent search paging with the same debounce rule and 500 ms default. search is handed to the
     * repository as given, null included.
     */
    fun getAgentPaging(search: String?, debounceTime: Long = 500L): Flow<PagingData<Agent>> =
        registerRepository.getAgentPaging(search).debounce(debounceTime)


    /**
     * Sends one snapshot of the current values, so edits made after the call do not change the
     * values already passed. Dates go out in remote string form and the seat count goes through
     * toSafeInt. Only ids are sent, never the ...Name fields. Each call launches a new collection
     * in viewModelScope.
     */
    fun register() {
        registerRepository.register(
            phoneNumberState.value,
            cityIdState.value,
            agentIdState.value,
            firstNameState.value,
            lastNameState.value,
            dateOfBirthState.value?.toRemoteString(),
            tinState.value,
            pinflState.value,
            countryIdState.value,
            promoCodeState.value,
            brandIdState.value,
            modelIdState.value,
            colorState.value,
            manufacturedDateState.value?.toRemoteString(),
            numberState.value,
            numberOfSeatsState.value?.toSafeInt(),
            serialNumberState.value,
            issuingDateState.value?.toRemoteString(),
            expiringDateState.value?.toRemoteString(),
            issuingCountryIdState.value
        ).onStart {
            // onStart runs before the repository flow is collected, so the flag is raised as soon
            // as collection begins.
            _loading.value = true
        }.onEach {
            // Any emission lowers the flag, a Loading one included. A Loading value leaves
            // _registerState at what it already held.
            _loading.value = false
            // Only a Success registers; a Fail is handed on to the screen (field errors, snack).
            set(
                _registerState,
                when (it) {
                    is UIState.Success -> UIState.Success(Unit)
                    is UIState.Fail -> UIState.Fail(it.code, it.data, it.dataValidation)
                    is UIState.Loading -> _registerState.value
                }
            )
        }.catch {
            // An exception from the flow only lowers the loading flag. registerState keeps its
            // previous value, and catch does not rethrow the exception.
            _loading.value = false
        }.launchIn(viewModelScope)
    }

    /**
     * Unlike the other setters, this one suspends instead of launching. The caller supplies the
     * coroutine and can wait for the write to finish.
     */
    suspend fun setIsRegistered(isRegistered: Boolean?) {
        registerRepository.setIsRegistered(isRegistered)
    }

    // The screens read and write the fields as properties: a read starts the field's collector
    // (get...) and gives the value seen so far, a write stores it (set...).
    @get:JvmName("phoneNumberValue")
    val phoneNumber: String?
        get() {
            // Each read calls getPhoneNumber() and so launches another collector. The value
            // returned is what the StateFlow holds at this moment, which can be null before the
            // first emission arrives.
            getPhoneNumber()
            return phoneNumberState.value
        }

    /**
     * The property's default JVM accessors, getAgentId and setAgentId, would clash with the
     * functions of the same names above. The ...Value names let both exist.
     */
    @get:JvmName("agentIdValue")
    @set:JvmName("agentIdValue")
    var agentId: String?
        get() {
            // Reading starts a collector and returns the current agent id, which can still be null
            // on the first read.
            getAgentId()
            return agentIdState.value
        }
        set(value) {
            // The setter returns before the write completes, so reading agentId right after can
            // still give the old value.
            setAgentId(value)
        }

    @get:JvmName("agentNameValue")
    @set:JvmName("agentNameValue")
    var agentName: String?
        get() {
            getAgentName()
            return agentNameState.value
        }
        set(value) {
            setAgentName(value)
        }

    @get:JvmName("cityIdValue")
    @set:JvmName("cityIdValue")
    var cityId: String?
        get() {
            getCityId()
            return cityIdState.value
        }
        set(value) {
            setCityId(value)
        }

    @get:JvmName("cityNameValue")
    @set:JvmName("cityNameValue")
    var cityName: String?
        get() {
            getCityName()
            return cityNameState.value
        }
        set(value) {
            setCityName(value)
        }

    @get:JvmName("firstNameValue")
    @set:JvmName("firstNameValue")
    var firstName: String?
        get() {
            getFirstName()
            return firstNameState.value
        }
        set(value) {
            setFirstName(value)
        }

    @get:JvmName("lastNameValue")
    @set:JvmName("lastNameValue")
    var lastName: String?
        get() {
            getLastName()
            return lastNameState.value
        }
        set(value) {
            setLastName(value)
        }

    @get:JvmName("middleNameValue")
    @set:JvmName("middleNameValue")
    var middleName: String?
        get() {
            getMiddleName()
            return middleNameState.value
        }
        set(value) {
            setMiddleName(value)
        }

    /**
     * Reads the Time that getBirthday produced with toTime. Assigning goes through setBirthday,
     * which converts with toRemoteString.
     */
    @get:JvmName("birthdayValue")
    @set:JvmName("birthdayValue")
    var birthday: Time?
        get() {
            getBirthday()
            return dateOfBirthState.value
        }
        set(value) {
            setBirthday(value)
        }

    /**
     * PINFL and TIN keep the upper-case names of their functions, so their JVM accessors are
     * PINFLValue and TINValue.
     */
    @get:JvmName("PINFLValue")
    @set:JvmName("PINFLValue")
    var PINFL: String?
        get() {
            getPINFL()
            return pinflState.value
        }
        set(value) {
            setPINFL(value)
        }

    @get:JvmName("TINValue")
    @set:JvmName("TINValue")
    var TIN: String?
        get() {
            getTIN()
            return tinState.value
        }
        set(value) {
            setTIN(value)
        }

    @get:JvmName("countryIdValue")
    @set:JvmName("countryIdValue")
    var countryId: String?
        get() {
            getCountryId()
            return countryIdState.value
        }
        set(value) {
            setCountryId(value)
        }

    @get:JvmName("countryNameValue")
    @set:JvmName("countryNameValue")
    var countryName: String?
        get() {
            getCountryName()
            return countryNameState.value
        }
        set(value) {
            setCountryName(value)
        }

    @get:JvmName("promoCodeValue")
    @set:JvmName("promoCodeValue")
    var promoCode: String?
        get() {
            getPromoCode()
            return promoCodeState.value
        }
        set(value) {
            setPromoCode(value)
        }

    @get:JvmName("issuingCountryIdValue")
    @set:JvmName("issuingCountryIdValue")
    var issuingCountryId: String?
        get() {
            getIssuingCountryId()
            return issuingCountryIdState.value
        }
        set(value) {
            setIssuingCountryId(value)
        }

    @get:JvmName("issuingCountryNameValue")
    @set:JvmName("issuingCountryNameValue")
    var issuingCountryName: String?
        get() {
            getIssuingCountryName()
            return issuingCountryNameState.value
        }
        set(value) {
            setIssuingCountryName(value)
        }

    @get:JvmName("colorValue")
    @set:JvmName("colorValue")
    var color: String?
        get() {
            getColor()
            return colorState.value
        }
        set(value) {
            setColor(value)
        }

    @get:JvmName("numberValue")
    @set:JvmName("numberValue")
    var number: String?
        get() {
            getNumber()
            return numberState.value
        }
        set(value) {
            setNumber(value)
        }

    /**
     * The value stays a String here. Conversion to a number happens only inside register(), and
     * the summary shows "4" when it is null.
     */
    @get:JvmName("numberOfSeatsValue")
    @set:JvmName("numberOfSeatsValue")
    var numberOfSeats: String?
        get() {
            getNumberOfSeats()
            return numberOfSeatsState.value
        }
        set(value) {
            setNumberOfSeats(value)
        }

    /**
     * Holds Time on both sides. The repository's string form is handled inside getManufacturedDate
     * and setManufacturedDate.
     */
    @get:JvmName("manufacturedDateValue")
    @set:JvmName("manufacturedDateValue")
    var manufacturedDate: Time?
        get() {
            getManufacturedDate()
            return manufacturedDateState.value
        }
        set(value) {
            setManufacturedDate(value)
        }

    /**
     * brandId is the value register() sends, while brandName only feeds getCarDetails. Setting one
     * does not set the other, and the same split holds for modelId and modelName.
     */
    @get:JvmName("brandIdValue")
    @set:JvmName("brandIdValue")
    var brandId: String?
        get() {
            getBrandId()
            return brandIdState.value
        }
        set(value) {
            setBrandId(value)
        }

    @get:JvmName("brandNameValue")
    @set:JvmName("brandNameValue")
    var brandName: String?
        get() {
            getBrandName()
            return brandNameState.value
        }
        set(value) {
            setBrandName(value)
        }

    @get:JvmName("modelIdValue")
    @set:JvmName("modelIdValue")
    var modelId: String?
        get() {
            getModelId()
            return modelIdState.value
        }
        set(value) {
            setModelId(value)
        }

    @get:JvmName("modelNameValue")
    @set:JvmName("modelNameValue")
    var modelName: String?
        get() {
            getModelName()
            return modelNameState.value
        }
        set(value) {
            setModelName(value)
        }

    @get:JvmName("serialNumberValue")
    @set:JvmName("serialNumberValue")
    var serialNumber: String?
        get() {
            getSerialNumber()
            return serialNumberState.value
        }
        set(value) {
            setSerialNumber(value)
        }

    /**
     * Reads issuingDateState, converted from the stored string. Assigning converts back through
     * setIssuingDate.
     */
    @get:JvmName("issuingDateValue")
    @set:JvmName("issuingDateValue")
    var issuingDate: Time?
        get() {
            getIssuingDate()
            return issuingDateState.value
        }
        set(value) {
            setIssuingDate(value)
        }

    /**
     * Reads expiringDateState, which is backed by _expirationStateState. Assigning converts
     * through setExpiringDate's toRemoteString.
     */
    @get:JvmName("expiringDateValue")
    @set:JvmName("expiringDateValue")
    var expiringDate: Time?
        get() {
            getExpiringDate()
            return expiringDateState.value
        }
        set(value) {
            setExpiringDate(value)
        }
}
