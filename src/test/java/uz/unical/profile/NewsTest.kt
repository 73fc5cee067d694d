/*
 * Checks the news list and detail screens, and opening a pushed news from its notification. The
 * first test opens the newest news from the list, checks its HTML content and links, and waits
 * until the server and the list both mark it read. The second test feeds two news pushes into the
 * FCM service, one after the other. It then opens the first notification and expects that news,
 * not the later one.
 */
package uz.unical.profile

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.unical.profile.ui.notification.NewsAdapter
import uz.unical.taxi.app.service.FCM

/** The news list, a news opened and marked read, and a pushed news opened from its notification. */
@RunWith(RobolectricTestRunner::class)
class NewsTest : ProfileHarness() {

    private fun recycler() = view<RecyclerView>(R.id.recycler)

    /**
     * The news adapter is the first one inside the ConcatAdapter; its snapshot gives the paged
     * items loaded so far.
     */
    private fun news() = ((recycler().adapter as ConcatAdapter).adapters[0] as NewsAdapter).snapshot().items

    @Test
    fun listedOpenedAndMarkedRead() {
        openProfile()
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.notification, 0)
        await(R.id.newsListFragment)
        // The list is expected newest first.
        until("news listed") { news().map { it.title } == listOf("New tariffs", "Welcome") }
        assertEquals(View.GONE, view<View>(R.id.no_data_tv).visibility)
        layout(recycler())
        val row = recycler().findViewHolderForAdapterPosition(0)!!.itemView
        // The first row's is_seen_img is shown before the news is opened.
        assertEquals(View.VISIBLE, row.child<View>(R.id.is_seen_img).visibility)
        row.child<View>(R.id.layout_notification).performClick()
        await(R.id.newsFragment)
        until("detail") { text(R.id.news_title) == "New tariffs" }
        assertEquals("Comfort orders are now open to more drivers, see example.com for prices.", text(R.id.content))
        // The HTML's link is kept beside the one Linkify finds.
        assertEquals(listOf("http://example.com", "https://example.com/comfort"), view<TextView>(R.id.content).urls.map { it.url }.sorted())
        // "New tariffs" is news2 on the server.
        until("read on the server") { "news2" in backend.api.drivers[phone]!!.seenNews }
        back()
        await(R.id.newsListFragment)
        // Back on the list, the first row must now be marked seen.
        until("read in the list") { news().firstOrNull()?.isSeen == true }
    }

    @Test
    fun pushedNewsOpensFromItsNotification() {
        openProfile()
        // The service is created through Robolectric so that its onCreate has run before messages
        // are delivered.
        val fcm = Robolectric.buildService(FCM::class.java).create().get()
        // A later news push must not retarget the earlier notification.
        for ((id, title) in listOf("news1" to "Welcome", "news2" to "New tariffs")) {
            // incrementalId is the id's last digit: "news1" gives 1.
            val news = JSONObject().put("_id", id).put("incrementalId", id.last() - '0').put("title", title).put("image", JSONObject.NULL)
                .put("content", "Welcome to the driver app.").put("isSeen", false).put("createdAt", "2024-01-01T09:00:00.000Z")
            // The host hands pushes over on a worker thread.
            thread {
                // The key is sent as a JSON-quoted string, and params carries the news as a JSON
                // string under "data".
                fcm.onMessageReceived(RemoteMessage.Builder("driver@fcm").addData("key", "\"newsAdded\"")
                    .addData("params", JSONObject().put("data", news.toString()).toString()).build())
            }.join()
            // Waits until each news is stored before the next push, so the two pushes do not
            // overlap.
            until("news stored") { runBlocking { fcm.newsDBSource.getById(id) } != null }
        }
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Picks the first news's notification; opening it must still lead to news1.
        val notification = shadowOf(manager).allNotifications.single { it.extras.getCharSequence("android.title") == "Welcome" }
        // Robolectric records the intents a PendingIntent would send; the last one is started as
        // the app would be.
        startApp(shadowOf(notification.contentIntent).savedIntents.last())
        await(R.id.newsFragment)
        until("detail") { text(R.id.news_title) == "Welcome" }
        until("read on the server") { "news1" in backend.api.drivers[phone]!!.seenNews }
    }
}
