/*
 * Stores and reads the fields of a multi-step registration form, one text value per field, through
 * a single RegisterDataStore. Each of the 27 fields has a Flow property for reading and a suspend
 * setter for writing. Base implements both sides by passing a private string key to the store's
 * getValue or setValue. Every setter writes under the same key constant that its matching property
 * reads, so a value written by one can be observed through the other, and no two fields share a
 * key. Base keeps no copy of any value, so what a reader sees depends wholly on RegisterDataStore.
 */
package uz.unical.datastore.source

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import uz.unical.datastore.data.RegisterDataStore

/**
 * This interface holds the registration form fields one by one, each as a String Flow to read plus
 * a suspend setter to write (null removes the value). It keeps no other state, so values last only as long as
 * RegisterDataStore keeps them.
 */
interface RegisterDatastoreSource {

    /**
     * Fields are declared as read/write pairs: the Flow property and the setter just below it
     * address one stored value. Adding a field therefore takes both members here, plus a matching
     * key, getter and setter in Base.
     */
    val phoneNumber: Flow<String?>
    suspend fun setPhoneNumber(phoneNumber: String?)

    val cityId: Flow<String?>
    suspend fun setCityId(cityId: String?)

    val cityName: Flow<String?>
    suspend fun setCityName(cityName: String?)

    val agentId: Flow<String?>
    suspend fun setAgentId(agentId: String?)

    val agentName: Flow<String?>
    suspend fun setAgentName(agentName: String?)

    val firstName: Flow<String?>
    suspend fun setFirstName(firstName: String?)

    val lastName: Flow<String?>
    suspend fun setLastName(lastName: String?)

    val middleName: Flow<String?>
    suspend fun setMiddleName(middleName: String?)

    /**
     * Every field is a String, dates included. No format is checked on this side, so whatever text
     * a caller passes is what later readers get back.
     */
    val birthday: Flow<String?>
    suspend fun setBirthday(birthday: String?)

    val PINFL: Flow<String?>
    suspend fun setPINFL(pinfl: String?)

    val TIN: Flow<String?>
    suspend fun setTIN(tin: String?)

    val countryId: Flow<String?>
    suspend fun setCountryId(countryId: String?)

    val countryName: Flow<String?>
    /**
     * The parameter is named countryId, but Base stores it under the country name key. The value
     * passed here is therefore what countryName emits, not countryId.
     */
    suspend fun setCountryName(countryId: String?)

    val promoCode: Flow<String?>
    suspend fun setPromoCode(promoCode: String?)

    val brandId: Flow<String?>
    suspend fun setBrandId(brandId: String?)

    val brandName: Flow<String?>
    suspend fun setBrandName(brandName: String?)

    val modelId: Flow<String?>
    suspend fun setModelId(modelId: String?)

    val modelName: Flow<String?>
    suspend fun setModelName(modelName: String?)

    val color: Flow<String?>
    suspend fun setColor(color: String?)

    val manufacturedDate: Flow<String?>
    suspend fun setManufacturedDate(manufacturedDate: String?)

    val number: Flow<String?>
    suspend fun setNumber(number: String?)

    /**
     * The seat count is a String like the rest. A caller that needs a number must parse it and
     * handle null or non-numeric text itself.
     */
    val numberOfSeats: Flow<String?>
    suspend fun setNumberOfSeats(numberOfSeats: String?)

    val serialNumber: Flow<String?>
    suspend fun setSerialNumber(serialNumber: String?)

    val issuingDate: Flow<String?>
    suspend fun setIssuingDate(issuingDate: String?)

    val expiringDate: Flow<String?>
    suspend fun setExpiringDate(expiringDate: String?)

    val issuingCountryId: Flow<String?>
    suspend fun setIssuingCountryId(issuingCountryId: String?)

    val issuingCountryName: Flow<String?>
    suspend fun setIssuingCountryName(issuingCountryName: String?)

    /**
     * Base receives its RegisterDataStore through the javax.inject constructor, so a dependency
     * injection graph can build it. The store is its only state and is shared by all 27 fields.
     */
    class Base @Inject constructor(
        private val registerDataStore: RegisterDataStore
    ) : RegisterDatastoreSource {

        // Each setter is a single suspending setValue call with a key from the companion object.
        // Null is passed through unchanged, and what null means is decided by RegisterDataStore.
        // Nothing here catches exceptions, so any failure from the store reaches the caller.
        override suspend fun setPhoneNumber(phoneNumber: String?) {
            registerDataStore.setValue(KEY_REGISTER_PHONE_NUMBER, phoneNumber)
        }

        override suspend fun setCityId(cityId: String?) {
            registerDataStore.setValue(KEY_REGISTER_CITY_ID, cityId)
        }

        override suspend fun setCityName(cityName: String?) {
            registerDataStore.setValue(KEY_REGISTER_CITY_NAME, cityName)
        }

        override suspend fun setAgentId(agentId: String?) {
            registerDataStore.setValue(KEY_REGISTER_AGENT_ID, agentId)
        }

        override suspend fun setAgentName(agentName: String?) {
            registerDataStore.setValue(KEY_REGISTER_AGENT_NAME, agentName)
        }

        override suspend fun setFirstName(firstName: String?) {
            registerDataStore.setValue(KEY_REGISTER_FIRST_NAME, firstName)
        }

        override suspend fun setLastName(lastName: String?) {
            registerDataStore.setValue(KEY_REGISTER_LAST_NAME, lastName)
        }

        override suspend fun setMiddleName(middleName: String?) {
            registerDataStore.setValue(KEY_REGISTER_MIDDLE_NAME, middleName)
        }

        override suspend fun setBirthday(birthday: String?) {
            registerDataStore.setValue(KEY_REGISTER_BIRTHDAY, birthday)
        }

        override suspend fun setPINFL(pinfl: String?) {
            registerDataStore.setValue(KEY_REGISTER_PINFL, pinfl)
        }

        override suspend fun setTIN(tin: String?) {
            registerDataStore.setValue(KEY_REGISTER_TIN, tin)
        }

        override suspend fun setCountryId(countryId: String?) {
            registerDataStore.setValue(KEY_REGISTER_COUNTRY_ID, countryId)
        }

        // Writes under KEY_REGISTER_COUNTRY_NAME despite the countryId parameter name. For
        // example, setCountryName("X") is later emitted by countryName, while countryId keeps
        // whatever it held before.
        override suspend fun setCountryName(countryId: String?) {
            registerDataStore.setValue(KEY_REGISTER_COUNTRY_NAME, countryId)
        }

        override suspend fun setPromoCode(promoCode: String?) {
            registerDataStore.setValue(KEY_REGISTER_PROMO_CODE, promoCode)
        }

        override suspend fun setBrandId(brandId: String?) {
            registerDataStore.setValue(KEY_REGISTER_BRAND_ID, brandId)
        }

        override suspend fun setBrandName(brandName: String?) {
            registerDataStore.setValue(KEY_REGISTER_BRAND_NAME, brandName)
        }


        override suspend fun setModelId(modelId: String?) {
            registerDataStore.setValue(KEY_REGISTER_MODEL_ID, modelId)
        }


        override suspend fun setModelName(modelName: String?) {
            registerDataStore.setValue(KEY_REGISTER_MODEL_NAME, modelName)
        }

        override suspend fun setColor(color: String?) {
            registerDataStore.setValue(KEY_REGISTER_COLOR, color)
        }

        override suspend fun setManufacturedDate(manufacturedDate: String?) {
            registerDataStore.setValue(KEY_REGISTER_MANUFACTURED_DATE, manufacturedDate)
        }

        override suspend fun setNumber(number: String?) {
            registerDataStore.setValue(KEY_REGISTER_NUMBER, number)
        }

        // Stores the seat count text as given; a value such as "4" is kept as the string "4", with
        // no range check against zero or negative numbers.
        override suspend fun setNumberOfSeats(numberOfSeats: String?) {
            registerDataStore.setValue(KEY_REGISTER_NUMBER_OF_SEATS, numberOfSeats)
        }

        override suspend fun setSerialNumber(serialNumber: String?) {
            registerDataStore.setValue(KEY_REGISTER_SERIAL_NUMBER, serialNumber)
        }

        override suspend fun setIssuingDate(issuingDate: String?) {
            registerDataStore.setValue(KEY_REGISTER_ISSUING_DATE, issuingDate)
        }

        override suspend fun setExpiringDate(expiringDate: String?) {
            registerDataStore.setValue(KEY_REGISTER_EXPIRING_DATE, expiringDate)
        }

        override suspend fun setIssuingCountryId(issuingCountryId: String?) {
            registerDataStore.setValue(KEY_REGISTER_ISSUING_COUNTRY_ID, issuingCountryId)
        }

        // Like the other setters, this awaits setValue and returns nothing, so a caller resuming
        // after it knows the store call has finished.
        override suspend fun setIssuingCountryName(issuingCountryName: String?) {
            registerDataStore.setValue(KEY_REGISTER_ISSUING_COUNTRY_NAME, issuingCountryName)

        }


        // Each property has a custom getter, so every access calls getValue again. Base caches no
        // Flow: two reads of phoneNumber are two separate getValue calls with the same key.
        override val phoneNumber: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_PHONE_NUMBER)

        override val cityId: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_CITY_ID)

        override val cityName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_CITY_NAME)

        override val agentId: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_AGENT_ID)

        override val agentName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_AGENT_NAME)

        override val firstName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_FIRST_NAME)

        override val lastName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_LAST_NAME)

        override val middleName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_MIDDLE_NAME)

        override val birthday: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_BIRTHDAY)

        override val PINFL: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_PINFL)

        override val TIN: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_TIN)

        override val countryId: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_COUNTRY_ID)

        // Reads the key that setCountryName writes, which keeps the country name under its own
        // key, apart from countryId.
        override val countryName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_COUNTRY_NAME)

        override val promoCode: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_PROMO_CODE)

        override val brandId: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_BRAND_ID)

        override val brandName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_BRAND_NAME)

        override val modelId: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_MODEL_ID)

        override val modelName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_MODEL_NAME)

        override val color: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_COLOR)

        override val manufacturedDate: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_MANUFACTURED_DATE)

        override val number: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_NUMBER)

        override val numberOfSeats: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_NUMBER_OF_SEATS)

        override val serialNumber: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_SERIAL_NUMBER)

        override val issuingDate: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_ISSUING_DATE)

        override val expiringDate: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_EXPIRING_DATE)

        override val issuingCountryId: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_ISSUING_COUNTRY_ID)

        // Pairs with setIssuingCountryName through KEY_REGISTER_ISSUING_COUNTRY_NAME, whose stored
        // string ends in issuing_country_key rather than issuing_country_name_key.
        override val issuingCountryName: Flow<String?>
            get() = registerDataStore.getValue(KEY_REGISTER_ISSUING_COUNTRY_NAME)

        // These strings are the keys that values are stored under. Changing one makes both its
        // getter and setter switch to the new string, so anything written under the old string is
        // no longer read by this class. Keys must stay distinct, since two fields sharing a string
        // would overwrite each other.
        private companion object {
            const val KEY_REGISTER_PHONE_NUMBER = "register_phone_number_key"
            const val KEY_REGISTER_CITY_ID = "register_city_id_key"
            // The city name key string is register_city_key, without a name suffix. It still
            // differs from register_city_id_key, so cityId and cityName do not collide.
            const val KEY_REGISTER_CITY_NAME = "register_city_key"
            const val KEY_REGISTER_AGENT_ID = "register_agent_id_key"
            const val KEY_REGISTER_AGENT_NAME = "register_agent_name_key"
            const val KEY_REGISTER_FIRST_NAME = "register_first_name_key"
            const val KEY_REGISTER_LAST_NAME = "register_last_name_key"
            const val KEY_REGISTER_MIDDLE_NAME = "register_middle_name_key"
            const val KEY_REGISTER_BIRTHDAY = "register_birthday_key"
            // This key and the TIN key below lack the register_ prefix used by the other keys, but
            // they are still unique within this object.
            const val KEY_REGISTER_PINFL = "pinfl_key"
            const val KEY_REGISTER_TIN = "tin_key"
            const val KEY_REGISTER_COUNTRY_ID = "register_country_id_key"
            const val KEY_REGISTER_COUNTRY_NAME = "register_country_name_key"
            const val KEY_REGISTER_PROMO_CODE = "register_promo_code_key"
            const val KEY_REGISTER_BRAND_ID = "register_brand_id_key"
            const val KEY_REGISTER_BRAND_NAME = "register_brand_name_key"
            const val KEY_REGISTER_MODEL_ID = "register_model_id_key"
            const val KEY_REGISTER_MODEL_NAME = "register_model_name_key"
            const val KEY_REGISTER_COLOR = "register_color_key"
            const val KEY_REGISTER_MANUFACTURED_DATE = "register_manufactured_date_key"
            const val KEY_REGISTER_NUMBER = "register_number_key"
            const val KEY_REGISTER_NUMBER_OF_SEATS = "register_number_of_seats_key"
            const val KEY_REGISTER_SERIAL_NUMBER = "register_serial_number_key"
            const val KEY_REGISTER_ISSUING_DATE = "register_issuing_date_key"
            const val KEY_REGISTER_EXPIRING_DATE = "register_expiring_date_key"
            const val KEY_REGISTER_ISSUING_COUNTRY_ID = "register_issuing_country_id_key"
            // Follows the same pattern as the city name key: the issuing country name is stored
            // under register_issuing_country_key, distinct from the id key above it.
            const val KEY_REGISTER_ISSUING_COUNTRY_NAME = "register_issuing_country_key"
        }
    }
}
