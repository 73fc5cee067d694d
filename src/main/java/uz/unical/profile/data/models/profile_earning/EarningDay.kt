/*
 * Holds one day's value with a mutable selection flag, which data-class equality also compares.
 */
package uz.unical.profile.data.models.profile_earning

data class EarningDay(val value: Int, var isSelected: Boolean = false)
