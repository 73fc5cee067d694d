package uz.unical.navigation

import android.net.Uri
import androidx.navigation.NavOptions

/** Implemented by the host activity: navigation across the app's graphs. */
interface NavigableDirection {
    fun navigate(direction: Direction, args: Any? = null)

    fun navigate(deeplink: Uri, navOptions: NavOptions? = null)
}
