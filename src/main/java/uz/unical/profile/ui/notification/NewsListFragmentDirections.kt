/*
 * Builds the navigation action from the news list to the news detail screen, pairing
 * R.id.action_newsList_to_detail with a Bundle that holds newsId under the key that
 * NewsFragmentArgs.fromBundle reads.
 */
package uz.unical.profile.ui.notification

import android.os.Bundle
import androidx.navigation.NavDirections
import uz.unical.profile.R

class NewsListFragmentDirections private constructor() {
    private data class ActionNewsListToDetail(
        val newsId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_newsList_to_detail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("newsId", this@ActionNewsListToDetail.newsId)
                return result
            }
    }

    companion object {
        fun actionNewsListToDetail(newsId: String): NavDirections = ActionNewsListToDetail(newsId)
    }
}
