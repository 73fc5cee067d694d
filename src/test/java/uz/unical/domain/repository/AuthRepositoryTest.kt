package uz.unical.domain.repository

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** Bad input is refused before any request, every broken rule named at once. */
    @Test
    fun badInputIsRefusedWithoutARequest() = runBlocking {
        // Both the short phone number and the two-character code break validation. toList collects
        // every state, and single() shows that only the failure was emitted.
        val states = graph.authRepository.verify("+99890", "12").toList()

        val fail = states.single() as UIState.Fail
        assertEquals(ResponseCodes.VALIDATION, fail.code)
        // Two validation entries, one for each bad field.
        assertEquals(2, fail.dataValidation?.data?.size)
    }

    /** A server that can't be reached is a connection error, not an unknown one. */
    @Test
    fun unreachableServerIsConnectionError() = runBlocking {
        graph.backend.stop()

        // last() takes the final state after any intermediate ones.
        val result = graph.authRepository.login(phone).last()

        assertEquals(ResponseCodes.CONNECTION_ERROR, (result as UIState.Fail).code)
    }
}
