package uz.unical.domain.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.domain.AppGraph
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val phone = "+998901112233"
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        graph = AppGraph()
        runBlocking { graph.datastore.clearAll() }
    }

    @After
    fun tearDown() = graph.stop()

    @Test
    fun signInThenVerifyStoresTheToken() = runBlocking {
        val repository = graph.authRepository
        assertEquals(phone, (repository.login(phone).last() as UIState.Success).data)

        val verified = repository.verify(phone, graph.backend.api.sentCodes[phone]).last()

        // A phone no driver registered with yet: signed in, not registered.
        assertEquals(false, (verified as UIState.Success).data)
        assertTrue(graph.datastore.token.first()!!.isNotEmpty())
        assertEquals(phone, graph.datastore.phoneNumber.first())
        assertEquals(false, graph.datastore.isRegistered.first())
    }

    /** The server's refusal arrives as Fail with the code it sent; nothing is stored. */
    @Test
    fun wrongCodeFailsWithInvalidOtp() = runBlocking {
        val repository = graph.authRepository
        repository.login(phone).last()
        val code = graph.backend.api.sentCodes[phone]!!
        val wrong = ((code.toInt() + 1) % 10000).toString().padStart(4, '0')

        val result = repository.verify(phone, wrong).last()

        assertEquals(ResponseCodes.INVALID_OTP, (result as UIState.Fail).code)
        assertEquals("Invalid otp", result.data?.message)
        assertNull(graph.datastore.token.first())
    }

    /** Bad input is refused before any request, every broken rule named at once. */
    @Test
    fun badInputIsRefusedWithoutARequest() = runBlocking {
        val states = graph.authRepository.verify("+99890", "12").toList()

        val fail = states.single() as UIState.Fail
        assertEquals(ResponseCodes.VALIDATION, fail.code)
        assertEquals(2, fail.dataValidation?.data?.size)
    }

    /** A server that can't be reached is a connection error, not an unknown one. */
    @Test
    fun unreachableServerIsConnectionError() = runBlocking {
        graph.backend.stop()

        val result = graph.authRepository.login(phone).last()

        assertEquals(ResponseCodes.CONNECTION_ERROR, (result as UIState.Fail).code)
    }
}
