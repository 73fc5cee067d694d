/*
 * Converts the screen's single required argument, a Long "date", to and from a Bundle or a
 * SavedStateHandle under the same key. Both readers throw IllegalArgumentException when the key is
 * absent, and the SavedStateHandle reader also rejects a null value.
 */
package uz.unical.profile.ui.earning

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OrdersScreenArgs(
    val date: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the one that fromBundle reads.
        result.putLong("date", this.date)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("date", this.date)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrdersScreenArgs {
            // Uses this class's class loader when the Bundle unparcels its contents.
            bundle.classLoader = OrdersScreenArgs::class.java.classLoader
            val __date : Long
            if (bundle.containsKey("date")) {
                __date = bundle.getLong("date")
            } else {
                // Missing keys are rejected instead of defaulting to 0, because the argument has
                // no default.
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have" +
                        " an android:defaultValue")
            }
            return OrdersScreenArgs(__date)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrdersScreenArgs {
            val __date : Long?
            if (savedStateHandle.contains("date")) {
                // SavedStateHandle values are nullable, so a key that is present but holds null is
                // rejected separately.
                __date = savedStateHandle["date"]
                if (__date == null) {
                    throw IllegalArgumentException("Argument \"date\" of type long does not support null" +
                            " values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have" +
                        " an android:defaultValue")
            }
            return OrdersScreenArgs(__date)
        }
    }
}
