package uz.unical.network

import android.app.Application
import io.socket.client.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import stubs.backend.Backend
import stubs.backend.stopStandIn
import stubs.backend.startStandIn
import uz.unical.datastore.di.DataStoreModule
import uz.unical.datastore.source.DatastoreSource
import uz.unical.network.data.OrderResponse
import uz.unical.network.data.auth.request.RequestLogin
import uz.unical.network.data.auth.request.RequestRegister
import uz.unical.network.data.auth.request.RequestVerify
import uz.unical.network.di.NetworkModule
import uz.unical.network.source.auth.AuthSource
import uz.unical.network.source.auth.RegisterSource
import uz.unical.network.source.profile.ProfileSource
import uz.unical.network.source.socket.SocketSource

/**
 * The network sources as NetworkModule builds them (the component's order), against the backend
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkSourcesTest {
    private val phone = "+998901234567"
    private lateinit var backend: Backend
    private lateinit var app: Application
    /**
     * One module instance provides every object, so the test wires its pieces the same way the app
     * does.
     */
    private val module = NetworkModule()
    private lateinit var retrofit: Retrofit
    private lateinit var datastore: DatastoreSource

    @Before
    fun setUp() {
        backend = startStandIn()
        app = RuntimeEnvironment.getApplication()
        retrofit = module.retrofit(
            module.provideOkhttp(
                module.provideTaxiInterceptor(), module.provideChuckerInterceptor(app),
                module.unAuthInterceptor(), module.safeCallInterceptor()
            ),
            module.moshi()
        )
        val stores = DataStoreModule()
        datastore = DatastoreSource.Base(stores.dataStoreManager(app), stores.registerDataStoreManager(app))
        // Clearing the static token makes each test start signed out, whatever the previous test
        // left behind.
        NetworkModule.token = null
    }

    @After
    fun tearDown() {
        backend.stopStandIn()
        NetworkModule.token = null
    }

    /**
     * Each access builds a new AuthSource over the same Retrofit.
     */
    private val auth get() = AuthSource.Base(module.authService(retrofit))

    /** Signs in with the code the server sent, keeps the token as the app does, registers. */
    private suspend fun signedInDriver() {
        auth.login(RequestLogin(phone))
        val verified = auth.verify(RequestVerify(phone, backend.api.sentCodes[phone])).data
        datastore.setToken(verified.token)
        // The token is read back through the datastore flow, so the static holds the value as it
        // was stored, not the raw response field.
        NetworkModule.token = datastore.token.first()
        RegisterSource.Base(module.registerService(retrofit)).register(
            RequestRegister(
                phone, "tashkent", "park1", "Ali", "Valiyev", "1990.01.01", null, null, "uz", null,
                "chevrolet", "cobalt", "white", "2020", "01A123BC", 4, "AAF1234567", "2020.01.01", "2030.01.01", "uz"
            )
        )
    }

    @Test
    fun authorisedCallCarriesTheStoredToken() = runBlocking {
        val profile = ProfileSource.Base(module.profileService(retrofit))
        // without a token the call never leaves the app
        assertEquals(304, assertThrows(HttpException::class.java) { runBlocking { profile.getProfile() } }.code())

        signedInDriver()

        val driver = profile.getProfile().data
        assertEquals(phone, driver.phoneNumber)
        assertEquals("Cobalt", driver.model?.name)
        assertEquals("01A123BC", driver.number)
    }

    @Test
    fun socketEventReachesOn() = runBlocking {
        signedInDriver()
        // The socket gets its own OkHttp client with three interceptors; the safe-call interceptor
        // used for Retrofit is left out.
        val options = module.socketOptions(
            module.provideSocketOkhttp(module.provideTaxiInterceptor(), module.provideChuckerInterceptor(app), module.unAuthInterceptor())
        )
        val socket: Socket = module.socket(options)
        val socketSource = SocketSource.Base(socket, options)
        // Runs the token-change listener once by hand, after signedInDriver has set the token and
        // before connecting.
        module.tokenChangeListener(socket, options).run()
        // The queue passes events from the socket's thread to this test thread; poll blocks with a
        // timeout.
        val received = LinkedBlockingQueue<JSONObject>()
        try {
            socketSource.on(SocketSource.SERVICE, "newOrder") { it?.let(received::add) }
            socketSource.on(SocketSource.SERVICE, "newMessage") {}
            // registering a key again replaces its listener
            socketSource.on(SocketSource.SERVICE, "newOrder") { it?.let(received::add) }
            val deadline = System.currentTimeMillis() + 10_000
            // connect() is called every 50 ms until it reports true or 10 s have passed.
            while (!socketSource.connect() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            Thread.sleep(300) // the server registers the client after the handshake

            // Pickup and destination are given as latitude-longitude pairs, followed by the price;
            // the returned id is matched against the pushed order.
            val id = backend.offerOrder(41.3264 to 69.2284, 41.3111 to 69.2797, 18000.0)

            // The !! fails the test if no event arrives within 10 s.
            val event = received.poll(10, TimeUnit.SECONDS)!!
            // The event's "data" field is a JSON string; ignoreUnknownKeys skips server fields
            // that OrderResponse lacks.
            val order = Json { ignoreUnknownKeys = true }.decodeFromString<OrderResponse>(event.getString("data"))
            assertEquals(id, order.id)
            assertEquals("searchingDrivers", order.state)
            assertEquals(1, order.destinationLocations.size)
            // A second event within 500 ms would mean both "newOrder" registrations were still
            // active.
            assertEquals(null, received.poll(500, TimeUnit.MILLISECONDS))
        } finally {
            // Runs even when an assertion fails, so the listener and socket do not outlive the
            // test.
            socketSource.disconnectSocket(SocketSource.SERVICE)
            socket.close()
        }
    }
}
