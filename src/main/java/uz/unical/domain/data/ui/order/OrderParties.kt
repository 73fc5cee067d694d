/*
 * Plain holders for the people and store tied to an order; only Employee requires a phone number.
 */
package uz.unical.domain.data.ui.order

data class User(
    val id: String,
    val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?
)

data class Store(
    val phoneNumber: String?,
    val name: String?
)

data class Employee(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String
)
