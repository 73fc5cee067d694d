package uz.unical.taxi.app.entrance.ui.auth

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the code screen. The "phoneNumber" key must match the key
 * LoginScreenDirections writes.
 */
data class VerifyScreenArgs(
    val phoneNumber: String,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().apply {
            putString("phoneNumber", this@VerifyScreenArgs.phoneNumber)
        }

    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("phoneNumber", this@VerifyScreenArgs.phoneNumber)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyScreenArgs {
            // Sets the class loader before any read, so the bundle's contents are unparcelled with
            // this app's loader.
            bundle.classLoader = VerifyScreenArgs::class.java.classLoader
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                // A key that is present but holds null is rejected, just like a missing key,
                // because the argument has no default.
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return VerifyScreenArgs(__phoneNumber)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VerifyScreenArgs {
            val __phoneNumber : String?
            if (savedStateHandle.contains("phoneNumber")) {
                // Applies the same rules as fromBundle: a missing key or a null value both throw.
                __phoneNumber = savedStateHandle["phoneNumber"]
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return VerifyScreenArgs(__phoneNumber)
        }
    }
}
