package uz.unical.profile.data.enums

/**
 * Key of a generic settings row.
 */
enum class SettingType
