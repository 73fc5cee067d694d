/*
 * A closed set of settings rows: a header, a valued row keyed by SettingType, and a vibration
 * switch whose flag is mutable.
 */
package uz.unical.profile.data.models.profile_settings

import uz.unical.profile.data.enums.SettingType

sealed class BaseSettingItem

class HeaderItem(val title: String) : BaseSettingItem()

class SettingItem(val title: String, val defaultValue: String, val type: SettingType) :
    BaseSettingItem()

class SettingItemVibrate(val title: String, var isEnabled: Boolean) : BaseSettingItem()
