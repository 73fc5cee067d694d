package uz.unical.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Navigates the host's NavController to a top-level graph: Entrance and Main start a fresh back
 * stack (sign-out, sign-in); Profile is pushed over the current screen.
 */
class Navigator {
    private var navController: NavController? = null

    fun setNavController(navController: NavController) {
        this.navController = navController
    }

    fun navigate(direction: Direction, args: Any?) {
        val controller = navController ?: return
        val options = when (direction) {
            Direction.Profile -> null
            else -> NavOptions.Builder().setPopUpTo(controller.graph.id, true).build()
        }
        controller.navigate(graphOf(direction), args as? Bundle, options)
    }

    fun navigate(deeplink: Uri, navOptions: NavOptions?) {
        navController?.navigate(deeplink, navOptions)
    }

    companion object {
        fun graphOf(direction: Direction) = when (direction) {
            Direction.Entrance -> R.id.entrance_nav_graph
            Direction.Main -> R.id.main_nav_graph
            Direction.Profile -> R.id.profile_nav_graph
        }
    }
}
