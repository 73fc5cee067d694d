/*
 * Holds the two arguments for the start-check screen. It converts them to and from a Bundle or a
 * SavedStateHandle under the keys "type_troubleshoot" and "explanation". The writers and readers
 * use the same key strings, so values written by toBundle are read back unchanged by fromBundle.
 * Each reader requires both keys to be present. typeTroubleshoot must also be non-null, while
 * explanation may be stored as null and comes back as null.
 */
package uz.unical.profile.ui.photo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class StartCheckFragmentArgs(
    val typeTroubleshoot: String,
    val explanation: String?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // A null explanation is still written under its key, so the readers later find the key
        // present and accept the null value.
        val result = Bundle()
        result.putString("type_troubleshoot", this.typeTroubleshoot)
        result.putString("explanation", this.explanation)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("type_troubleshoot", this.typeTroubleshoot)
        result.set("explanation", this.explanation)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StartCheckFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(StartCheckFragmentArgs::class.java.classLoader)
            val __typeTroubleshoot : String?
            if (bundle.containsKey("type_troubleshoot")) {
                __typeTroubleshoot = bundle.getString("type_troubleshoot")
                // A key that is present but holds null is rejected, the same as a missing key,
                // because typeTroubleshoot cannot be null.
                if (__typeTroubleshoot == null) {
                    throw IllegalArgumentException("Argument \"type_troubleshoot\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type_troubleshoot\" is missing and does not have an android:defaultValue")
            }
            // explanation has no default, so the key must exist even when its value is null. For
            // example, a bundle with only type_troubleshoot set to "x" throws at the else branch
            // below.
            val __explanation : String?
            if (bundle.containsKey("explanation")) {
                __explanation = bundle.getString("explanation")
            } else {
                throw IllegalArgumentException("Required argument \"explanation\" is missing and does not have an android:defaultValue")
            }
            return StartCheckFragmentArgs(__typeTroubleshoot, __explanation)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StartCheckFragmentArgs {
            // Checks the handle's keys in the same way as fromBundle, so the two readers accept
            // and reject the same inputs.
            val __typeTroubleshoot : String?
            if (savedStateHandle.contains("type_troubleshoot")) {
                __typeTroubleshoot = savedStateHandle["type_troubleshoot"]
                if (__typeTroubleshoot == null) {
                    throw IllegalArgumentException("Argument \"type_troubleshoot\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type_troubleshoot\" is missing and does not have an android:defaultValue")
            }
            val __explanation : String?
            if (savedStateHandle.contains("explanation")) {
                __explanation = savedStateHandle["explanation"]
            } else {
                throw IllegalArgumentException("Required argument \"explanation\" is missing and does not have an android:defaultValue")
            }
            return StartCheckFragmentArgs(__typeTroubleshoot, __explanation)
        }
    }
}
