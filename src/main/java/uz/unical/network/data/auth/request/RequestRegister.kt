/*
 * Holds the data sent to register an account: personal and contact fields, then car and
 * tech-passport details, all nullable and kept in private constructor properties that
 * kotlinx.serialization encodes as one object.
 */
package uz.unical.network.data.auth.request

import kotlinx.serialization.Serializable

/**
 * Being private does not hide these properties from the generated serializer; each becomes a field
 * named after its Kotlin property, and only numberOfSeats is numeric.
 */
@Serializable
class RequestRegister(
    private val phoneNumber: String?,
    private val cityId: String?,
    private val ownerId: String?,
    private val firstName: String?,
    private val lastName: String?,
    private val birthDate: String?,
    private val tin: String?,
    private val pfnl: String?,
    private val countryId: String?,
    private val promoCode: String?,
    private val carBrandId: String?,
    private val carModelId: String?,
    private val carColor: String?,
    private val manufacturedDate: String?,
    private val govNumber: String?,
    private val numberOfSeats: Int?,
    private val techPassportSerial: String?,
    private val techPassportIssuedDate: String?,
    private val techPassportExpireDate: String?,
    private val techPassportCountryId: String?,
)
