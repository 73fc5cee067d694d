package uz.unical.taxi.app.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the street order: latAndLong is "lat#lon". The key must
 * match the one MainScreenDirections writes.
 */
data class CreateOrderScreenArgs(
    val latAndLong: String,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().apply {
            putString("latAndLong", this@CreateOrderScreenArgs.latAndLong)
        }

    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("latAndLong", this@CreateOrderScreenArgs.latAndLong)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateOrderScreenArgs {
            // Sets the class loader before any read, so the bundle's contents are unparcelled with
            // this app's loader.
            bundle.classLoader = CreateOrderScreenArgs::class.java.classLoader
            val __latAndLong : String?
            if (bundle.containsKey("latAndLong")) {
                __latAndLong = bundle.getString("latAndLong")
                // A key that is present but holds null is rejected, just like a missing key,
                // because the argument has no default.
                if (__latAndLong == null) {
                    throw IllegalArgumentException("Argument \"latAndLong\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"latAndLong\" is missing and does not have an android:defaultValue")
            }
            return CreateOrderScreenArgs(__latAndLong)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateOrderScreenArgs {
            val __latAndLong : String?
            if (savedStateHandle.contains("latAndLong")) {
                // Applies the same rules as fromBundle: a missing key or a null value both throw.
                __latAndLong = savedStateHandle["latAndLong"]
                if (__latAndLong == null) {
                    throw IllegalArgumentException("Argument \"latAndLong\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"latAndLong\" is missing and does not have an android:defaultValue")
            }
            return CreateOrderScreenArgs(__latAndLong)
        }
    }
}
