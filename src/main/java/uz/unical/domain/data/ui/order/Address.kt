/*
 * Order address model; toAddress copies the four fields of AddressResponse one to one, keeping
 * nulls.
 */
package uz.unical.domain.data.ui.order

import uz.unical.network.data.order.response.AddressResponse

data class Address(
    val name: String?,
    val description: String?,
    val longitude: Double?,
    val latitude: Double?
)

fun AddressResponse.toAddress() = Address(name, description, longitude, latitude)
