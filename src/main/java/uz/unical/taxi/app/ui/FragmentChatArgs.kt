package uz.unical.taxi.app.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the chat; orderId "null" is the chat with the dispatcher. The key must
 * match the one MainScreenDirections, FragmentOrderDetailsDirections and the deep link write.
 */
data class FragmentChatArgs(
    val orderId: String,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().apply {
            putString("orderId", this@FragmentChatArgs.orderId)
        }

    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("orderId", this@FragmentChatArgs.orderId)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FragmentChatArgs {
            // Sets the class loader before any read, so the bundle's contents are unparcelled with
            // this app's loader.
            bundle.classLoader = FragmentChatArgs::class.java.classLoader
            val __orderId : String?
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getString("orderId")
                // A key that is present but holds null is rejected, just like a missing key,
                // because the argument has no default.
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            return FragmentChatArgs(__orderId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FragmentChatArgs {
            val __orderId : String?
            if (savedStateHandle.contains("orderId")) {
                // Applies the same rules as fromBundle: a missing key or a null value both throw.
                __orderId = savedStateHandle["orderId"]
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            return FragmentChatArgs(__orderId)
        }
    }
}
