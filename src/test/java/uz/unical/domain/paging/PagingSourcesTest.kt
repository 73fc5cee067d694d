package uz.unical.domain.paging

import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.domain.AppGraph
import uz.unical.domain.paging.entrance.AgentPagingSource

@RunWith(RobolectricTestRunner::class)
class PagingSourcesTest {
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        graph = AppGraph()
        runBlocking { graph.signIn("+998905550000") }
    }

    @After
    fun tearDown() = graph.stop()

    /** Pages follow one another until the server's total is reached. */
    @Test
    fun agentPagesRunToTheTotal() = runBlocking {
        val source = AgentPagingSource(graph.registerSource, null, 1)

        // A Refresh with a null key loads the first page; the cast fails the test if an Error
        // result comes back.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 1, false)) as PagingSource.LoadResult.Page
        val second = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 1, false)) as PagingSource.LoadResult.Page

        assertEquals(listOf("Central park"), first.data.map { it.name })
        assertNull(first.prevKey)
        assertEquals(listOf("North park"), second.data.map { it.name })
        // The second page points back to key 1 and offers no next key, so two items of size 1
        // reach the total.
        assertEquals(1, second.prevKey)
        assertNull(second.nextKey)
    }
}
