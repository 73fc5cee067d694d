package uz.unical.network.data.auth.request

import kotlinx.serialization.Serializable

/**
 * Private properties are still serialized, under their own names. With no defaults, every field
 * must be passed explicitly, even when null.
 */
@Serializable
class RequestRegister(
    private val phoneNumber: String?,
    private val cityId: String?,
    private val agentId: String?,
    private val firstName: String?,
    private val lastName: String?,
    private val birthDate: String?,
    private val tin: String?,
    private val pinfl: String?,
    private val countryId: String?,
    private val promoCode: String?,
    private val brandId: String?,
    private val modelId: String?,
    private val color: String?,
    private val manufacturedDate: String?,
    private val number: String?,
    private val numberOfSeats: Int?,
    private val serialNumber: String?,
    private val issuingDate: String?,
    private val expiringDate: String?,
    private val issuingCountryId: String?,
)
