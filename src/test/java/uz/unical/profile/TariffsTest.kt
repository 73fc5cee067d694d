package uz.unical.profile

import android.os.Looper
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import uz.unical.datastore.di.DataStoreModule
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.ui.profile.tariff.Tariff
import uz.unical.domain.repository.TariffRepository
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.auth.request.RequestLogin
import uz.unical.network.data.auth.request.RequestRegister
import uz.unical.network.data.auth.request.RequestVerify
import uz.unical.network.di.NetworkModule
import uz.unical.network.source.auth.AuthSource
import uz.unical.network.source.auth.RegisterSource
import uz.unical.network.source.profile.TariffSource
import uz.unical.profile.ui.service.view_model.TariffsViewModel

/**
 * The tariff screen's view model as the app joins it (repository, source, NetworkModule's
 * Retrofit), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TariffsTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        val port = ServerSocketChannel.open().use {
            (it.bind(InetSocketAddress("127.0.0.1", 0)).localAddress as InetSocketAddress).port
        }
        backend = Backend(port).start()
        System.setProperty("driver.base_url", backend.baseUrl)
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("driver.base_url")
        NetworkModule.token = null
    }

    private fun <T> awaitSuccess(state: () -> UIState<T>?): T? {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            (state() as? UIState.Success)?.let { return it.data }
            Thread.sleep(10)
        }
        throw AssertionError("no result: ${state()}")
    }

    @Test
    fun tariffsLoadAndTheChosenOneWorks() {
        val app = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        val retrofit = module.retrofit(
            module.provideOkhttp(
                module.provideTaxiInterceptor(), module.provideChuckerInterceptor(app),
                module.unAuthInterceptor(), module.safeCallInterceptor()
            ),
            module.moshi()
        )
        val stores = DataStoreModule()
        val datastore =
            DatastoreSource.Base(stores.dataStoreManager(app), stores.registerDataStoreManager(app))
        runBlocking {
            val auth = AuthSource.Base(module.authService(retrofit))
            val phone = "+998901234567"
            auth.login(RequestLogin(phone))
            datastore.setToken(auth.verify(RequestVerify(phone, backend.api.sentCodes[phone])).data.token)
            NetworkModule.token = datastore.token.first()
            RegisterSource.Base(module.registerService(retrofit)).register(
                RequestRegister(
                    phone, "tashkent", "park1", "Ali", "Valiyev", "1990.01.01", null, null, "uz", null,
                    "chevrolet", "cobalt", "white", "2020", "01A123BC", 4, "AAF1234567", "2020.01.01",
                    "2030.01.01", "uz"
                )
            )
        }
        val viewModel = TariffsViewModel(
            TariffRepository.Base(TariffSource.Base(module.tariffService(retrofit)), datastore)
        )

        viewModel.getTariffs()
        val tariffs: List<Tariff> = awaitSuccess { viewModel.tariffState.value }!!
        assertTrue(tariffs.isNotEmpty() && tariffs.none { it.working })

        viewModel.setTariffs(listOf(tariffs[0].id))
        awaitSuccess { viewModel.setTariffsState.value }
        viewModel.getTariffs()
        val after = awaitSuccess { viewModel.tariffState.value.takeIf { it !is UIState.Loading } }!!
        assertEquals(listOf(tariffs[0].id), after.filter { it.working }.map { it.id })
    }
}
