package uz.unical.navigation.ktx

import androidx.fragment.app.Fragment
import uz.unical.navigation.NavigableDirection

/** The host activity's cross-graph navigation, or null when the host doesn't offer it. */
val Fragment.navController: NavigableDirection?
    get() = activity as? NavigableDirection
