/*
 * Pairs a navigation direction with optional navigator extras, which default to null.
 */
package uz.unical.core.ui.base

import androidx.navigation.NavDirections
import androidx.navigation.Navigator

data class NavigationCommand(
    val direction: NavDirections,
    val navExtras: Navigator.Extras? = null
)
