package uz.unical.taxi.app.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the chat; orderId null (or "null") is the dispatcher's chat. The key must
 * match the one MainScreenDirections, FragmentOrderDetailsDirections and the deep link write.
 */
data class FragmentChatArgs(
    val orderId: String?,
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
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            return FragmentChatArgs(__orderId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FragmentChatArgs {
            val __orderId : String?
            if (savedStateHandle.contains("orderId")) {
                // Applies the same rule as fromBundle: a missing key throws.
                __orderId = savedStateHandle["orderId"]
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            return FragmentChatArgs(__orderId)
        }
    }
}
