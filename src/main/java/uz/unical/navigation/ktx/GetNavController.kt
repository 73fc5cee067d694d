package uz.unical.navigation.ktx

import androidx.fragment.app.Fragment
import uz.unical.navigation.NavigableDirection

// The function forms of Fragment.navController that screens call; the JVM names keep them apart
// from the property's getter.

@JvmName("navControllerOf")
fun getNavController(fragment: Fragment): NavigableDirection? = fragment.navController

@JvmName("navControllerOfThis")
fun Fragment.getNavController(): NavigableDirection? = navController
