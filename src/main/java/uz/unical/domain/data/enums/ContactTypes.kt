/*
 * Lists the kinds of contact channel as plain constants with no extra data.
 */
package uz.unical.domain.data.enums

enum class ContactTypes {
    CHAT, EMAIL, PHONE, SOCIAL
}
