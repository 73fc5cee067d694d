/*
 * Feeds push messages and new tokens to FCM under Robolectric and checks that stored data, shared
 * state and notifications follow them. Pushes go through ServiceHarness.push with a key and
 * optional JSON params. The harness also supplies the FCM instance, the backend and the texts of
 * the notifications shown. Some effects are asserted right after push and others are polled with
 * await, which separates the handlers that finish before push returns from those that finish
 * later. Shared singletons such as DomainState.newMessage, GlobalState.lastPendingOrderUpdate and
 * TaxiUtils.CURRENCY are reset inside the tests because they outlive a single test.
 */
package uz.unical.taxi.app.service

import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.serverTime
import stubs.backend.toJson
import uz.unical.core.utils.GlobalState
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.network.data.PlanResponse
import uz.unical.network.data.base.BaseResponse
import uz.unical.network.di.NetworkModule
import uz.unical.network.source.PlanSource
import uz.unical.taxi.app.service.ServiceHarness.app
import uz.unical.taxi.app.service.ServiceHarness.await
import uz.unical.taxi.app.service.ServiceHarness.backend
import uz.unical.taxi.app.service.ServiceHarness.notificationTexts
import uz.unical.taxi.app.service.ServiceHarness.push
import uz.unical.umid.core.R

/** The host hands pushes to FCM as RemoteMessages and new tokens to onNewToken. */
@RunWith(RobolectricTestRunner::class)
class FcmTest {

    @Test
    fun newTokenReachesTheServer() {
        ServiceHarness.registerDriver("+998901110019")
        ServiceHarness.startApp()
        // onNewToken is called directly, and the backend is polled until this driver's fcmToken
        // matches.
        ServiceHarness.fcm().onNewToken("token-19")
        await("token stored") { backend.api.drivers.getValue("+998901110019").fcmToken == "token-19" }
    }

    @Test
    fun newMessageIsKeptAndNotified() {
        DomainState.newMessage.value = null // an earlier test's newer message would hold this one back
        // The message travels as a JSON string inside "data", with its nullable fields given as
        // explicit JSON nulls.
        val message = JSONObject().put("_id", "m1").put("sender", "employee").put("type", "text")
            .put("userId", JSONObject.NULL).put("driverId", "d1").put("orderId", "o1").put("text", "Hello driver")
            .put("document", JSONObject.NULL).put("user", JSONObject.NULL).put("driver", JSONObject.NULL)
            .put("createdAt", "2099-01-01T10:00:00.000Z").put("updatedAt", "2099-01-01T10:00:00.000Z")
        push(ServiceHarness.fcm(), "newMessage", JSONObject().put("data", message.toString()))
        assertEquals("Hello driver", DomainState.newMessage.value?.text)
        // The notification is expected as ": Hello driver", with nothing before the colon.
        assertEquals(": Hello driver", notificationTexts().last())
    }

    /** Orders, their sync marks, the pending count, cities, plans and settings follow the server's pushes. */
    @Test
    fun pushesRefreshTheStoredData() {
        // The token from registerDriver is put on NetworkModule so that the requests these pushes
        // trigger are made as this driver.
        NetworkModule.token = ServiceHarness.registerDriver("+998901120019")
        val fcm = ServiceHarness.fcm()
        val db = fcm.orderDBSource
        val id = backend.offerOrder(41.3264 to 69.2284, 41.2925 to 69.2876, 15000.0)
        // updatedOrder carries the backend's order, serialized to JSON inside "data", together
        // with a server time.
        push(fcm, "updatedOrder", order(id))
        // Three failures are set on the order so that the sync push has something to clear.
        runBlocking { db.setFailsCount(id, 3, 1L) }
        push(fcm, "sync")
        await("fails cleared") { runBlocking { db.getById(id)!!.failed } == 0 }
        // A changedOrder push with state cancelled is expected to delete the stored order at once.
        push(fcm, "changedOrder", JSONObject().put("data", JSONObject().put("orderId", id).put("state", "cancelled")))
        assertNull(runBlocking { db.getById(id) })
        val offered = backend.offerOrder(41.3111 to 69.2797, 41.2925 to 69.2876, 9000.0)
        push(fcm, "newOrder", order(offered))
        await("new order stored") { runBlocking { db.getById(offered) } != null }

        // Resetting the last update time lets a count carrying any time be taken; the next test
        // checks that older counts are dropped.
        GlobalState.lastPendingOrderUpdate = 0
        push(fcm, "pendingOrders", pending(3))
        assertEquals(3, GlobalState.pendingOrdersCount.value)
        // The pending count is written both to GlobalState and to the data store.
        assertEquals(3L, runBlocking { fcm.datastoreSource.pendingOrdersCount.take(1).last() })
        // The currency is blanked so that only the settings push can set "UZS" again.
        TaxiUtils.CURRENCY.value = ""
        listOf("cityUpdated", "tariffUpdated", "settings").forEach { push(fcm, it) }
        await("cities, plans and settings") {
            runBlocking {
                // The expected results are two cities, an economy plan for tashkent and an order
                // display time of 20,000 ms.
                fcm.cityDBSource.getAll(null).size == 2 && fcm.planDBSource.getPlanCity("economy", "tashkent") != null &&
                    fcm.datastoreSource.orderDisplayTime.second.take(1).last() == 20_000L
            }
        }
        assertEquals("UZS", TaxiUtils.CURRENCY.value)
    }

    /** Photo reviews, a balance top-up and news are notified; the news is kept. */
    @Test
    fun pushesNotifyTheDriver() {
        val fcm = ServiceHarness.fcm()
        // photos sends null for the side not given, so each push reports one reviewed side and
        // yields one titled notification.
        push(fcm, "driverCarPhotoStateChange", photos(car = "accepted"))
        assertEquals("${app.getString(R.string.car)}: ${app.getString(R.string.car_photos_accepted)}", notificationTexts().last())
        push(fcm, "driverLicenseStateChange", photos(license = "rejected"))
        assertEquals("${app.getString(R.string.licence)}: ${app.getString(R.string.licence_photos_rejected)}", notificationTexts().last())
        push(fcm, "notificationAdded", JSONObject().put("data", JSONObject().put("type", "balanceFilled").put("incrementalId", 7)
            .put("transaction", JSONObject().put("amount", 50000.0)).toString()))
        // The balance notification is matched by prefix only, since more text may follow the
        // credited message.
        assertTrue(notificationTexts().any { it.startsWith("${app.getString(R.string.balance)}: ${app.getString(R.string.balance_credited)}") })
        push(fcm, "newsAdded", JSONObject().put("data", JSONObject().put("_id", "news9").put("incrementalId", 9)
            .put("title", "Road works").put("image", JSONObject.NULL).put("content", "Chorsu is closed today.")
            .put("isSeen", false).put("createdAt", serverTime()).toString()))
        // News is notified as "title: content" and then kept in the news store.
        assertTrue(notificationTexts().contains("Road works: Chorsu is closed today."))
        await("news kept") { runBlocking { fcm.newsDBSource.getById("news9") } != null }
    }

    /** Rules: other order states, older counts, unreviewed photos, other notification types and unquoted keys change nothing. */
    @Test
    fun pushesOutsideTheirBranchesChangeNothing() {
        val fcm = ServiceHarness.fcm()
        val id = backend.offerOrder(41.3264 to 69.2284, 41.2925 to 69.2876, 15000.0)
        push(fcm, "updatedOrder", order(id))
        // A changedOrder push with state completed must not remove the stored order.
        push(fcm, "changedOrder", JSONObject().put("data", JSONObject().put("orderId", id).put("state", "completed")))
        // This message is built by hand rather than through push, with the bare key changedOrder.
        // Under the rule above it is ignored, so even its cancelled state leaves the order stored.
        fcm.onMessageReceived(RemoteMessage.Builder("driver@fcm").addData("key", "changedOrder")
            .addData("params", JSONObject().put("data", JSONObject().put("orderId", id).put("state", "cancelled")).toString()).build())
        assertNotNull(runBlocking { fcm.orderDBSource.getById(id) })

        GlobalState.lastPendingOrderUpdate = 0
        push(fcm, "pendingOrders", pending(5))
        // This count is stamped 60 s before the one already taken, so 9 is dropped and the count
        // stays at 5.
        push(fcm, "pendingOrders", pending(9, System.currentTimeMillis() - 60_000))
        assertEquals(5, GlobalState.pendingOrdersCount.value)

        push(fcm, "driverCarPhotoStateChange", photos(car = "pending"))
        push(fcm, "notificationAdded", JSONObject().put("data", JSONObject().put("type", "other").put("incrementalId", 8)
            .put("transaction", JSONObject.NULL).toString()))
        // A pending photo state and the notification type "other" must add no notification.
        assertEquals(emptyList<String>(), notificationTexts())
    }

    /** A tariff update whose plan request fails leaves the stored plans in use. */
    @Test
    fun aFailedTariffUpdateKeepsTheStoredPlans() {
        val fcm = ServiceHarness.fcm()
        push(fcm, "tariffUpdated")
        // The plans are first stored from a working request, so the failed refresh has something
        // to keep.
        await("plans stored") { runBlocking { fcm.planDBSource.getAll().take(1).last() }.isNotEmpty() }
        var asked = false
        // The plan source is replaced by one that records the call and then throws IOException.
        fcm.planSource = object : PlanSource {
            override suspend fun getAll(): BaseResponse<List<PlanResponse>> { asked = true; throw IOException("offline") }
        }
        push(fcm, "tariffUpdated")
        await("plans asked for") { asked }
        assertTrue(runBlocking { fcm.planDBSource.getAll().take(1).last() }.isNotEmpty())
    }

    /**
     * Serializes the backend's current order with toJson and stamps the message with the server
     * time.
     */
    private fun order(id: String) = JSONObject().put("time", serverTime())
        .put("data", Json.encodeToString(JsonElement.serializer(), toJson(backend.api.orders[id])))

    /**
     * The time defaults to now; an earlier value makes the count older than one already received.
     */
    private fun pending(count: Int, at: Long = System.currentTimeMillis()) =
        JSONObject().put("time", serverTime(at)).put("data", JSONObject().put("pendingOrders", count))

    /**
     * Either photo state left out is sent as JSON null, and the inner object is sent as a string.
     */
    private fun photos(car: String? = null, license: String? = null) = JSONObject().put("data",
        JSONObject().put("carPhotoState", car ?: JSONObject.NULL).put("licensePhotoState", license ?: JSONObject.NULL).toString())

    companion object {
        @BeforeClass
        @JvmStatic
        fun start() = ServiceHarness.startBackend()

        @AfterClass
        @JvmStatic
        fun stop() = ServiceHarness.stopBackend()
    }
}
