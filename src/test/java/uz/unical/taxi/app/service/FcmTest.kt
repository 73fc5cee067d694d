package uz.unical.taxi.app.service

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.unical.domain.utils.DomainState
import uz.unical.taxi.app.service.ServiceHarness.app
import uz.unical.taxi.app.service.ServiceHarness.await
import uz.unical.taxi.app.service.ServiceHarness.backend

/** J19: the host hands pushes to FCM as RemoteMessages and new tokens to onNewToken. */
@RunWith(RobolectricTestRunner::class)
class FcmTest {

    @Test
    fun newTokenReachesTheServer() {
        ServiceHarness.registerDriver("+998901110019")
        ServiceHarness.startApp()
        Robolectric.buildService(FCM::class.java).create().get().onNewToken("token-19")
        await("token stored") { backend.api.drivers.getValue("+998901110019").fcmToken == "token-19" }
    }

    @Test
    fun newMessageIsKeptAndNotified() {
        val message = JSONObject().put("_id", "m1").put("sender", "employee").put("type", "text")
            .put("userId", JSONObject.NULL).put("driverId", "d1").put("orderId", "o1").put("text", "Hello driver")
            .put("document", JSONObject.NULL).put("user", JSONObject.NULL).put("driver", JSONObject.NULL)
            .put("createdAt", "2026-12-16T10:00:00.000Z").put("updatedAt", "2026-12-16T10:00:00.000Z")
        val push = RemoteMessage.Builder("driver@fcm").addData("key", "\"newMessage\"")
            .addData("params", JSONObject().put("data", message.toString()).toString()).build()
        Robolectric.buildService(FCM::class.java).create().get().onMessageReceived(push)
        assertEquals("Hello driver", DomainState.newMessage.value?.text)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals("Hello driver", notifications.last().extras.getCharSequence("android.text").toString())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun start() = ServiceHarness.startBackend()

        @AfterClass
        @JvmStatic
        fun stop() = ServiceHarness.stopBackend()
    }
}
