/*
 * Carries the single required newsId argument for the news detail screen and converts it to and
 * from a Bundle or a SavedStateHandle under the same "newsId" key. The two from* factories mirror
 * the two to* methods and throw IllegalArgumentException when the value is missing or null, so the
 * key string must stay identical in all four.
 */
package uz.unical.profile.ui.notification

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NewsFragmentArgs(
    val newsId: String,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().apply {
            putString("newsId", this@NewsFragmentArgs.newsId)
        }

    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("newsId", this@NewsFragmentArgs.newsId)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = NewsFragmentArgs::class.java.classLoader
            val __newsId : String?
            if (bundle.containsKey("newsId")) {
                __newsId = bundle.getString("newsId")
                // A key that is present but holds null is rejected separately from an absent key,
                // so neither case yields a null id.
                if (__newsId == null) {
                    throw IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue")
            }
            return NewsFragmentArgs(__newsId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NewsFragmentArgs {
            val __newsId : String?
            if (savedStateHandle.contains("newsId")) {
                __newsId = savedStateHandle["newsId"]
                if (__newsId == null) {
                    throw IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newsId\" is missing and does not have an android:defaultValue")
            }
            return NewsFragmentArgs(__newsId)
        }
    }
}
