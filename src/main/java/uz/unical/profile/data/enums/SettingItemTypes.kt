package uz.unical.profile.data.enums

import androidx.appcompat.app.AppCompatDelegate

/**
 * Options of the settings bottom sheets. The night-mode codes are AppCompatDelegate modes.
 */
enum class SettingItemTypes(val code: Int) {
    MAP_GOOGLE(10), MAP_YANDEX(11), MAP_2GIS(12), MAP_YANDEX_NAV(13), MAP_OSM(14),
    NIGHT(AppCompatDelegate.MODE_NIGHT_YES),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    SYSTEM_DEFAULT(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}
