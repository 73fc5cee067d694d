/*
 * Declares four plain constants, CITY, COUNTRY, BRAND and MODEL, with no fields.
 */
package uz.unical.domain.data.enums.entrance

enum class PagingType {
    CITY, COUNTRY, BRAND, MODEL
}
