package uz.unical.profile

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.database.data.TableNews
import uz.unical.domain.AppGraph
import uz.unical.domain.repository.NewsRepository
import uz.unical.domain.utils.state.UIState

/** Rules of a news detail: only a stored news opens, and it is read only once the server has marked it so. */
@RunWith(RobolectricTestRunner::class)
class NewsRulesTest {
    private lateinit var graph: AppGraph
    private val phone = "+998905550026"

    @Before
    fun setUp() {
        graph = AppGraph()
        runBlocking { graph.registeredDriver(phone) }
    }

    @After
    fun tearDown() = graph.stop()

    @Test
    fun aNewsOpensWhenStoredAndIsReadWhenTheServerMarksIt() = runBlocking {
        val news = NewsRepository.Base(graph.newsSource, graph.newsDB)
        assertTrue(news.getById("never-stored") is UIState.Fail)

        graph.newsDB.insert(listOf(TableNews("news1", "Welcome", null, "Welcome to the driver app.", false, 1L),
            TableNews("local-only", "Unknown to the server", null, "text", false, 2L)))
        assertEquals("Welcome", (news.getById("news1") as UIState.Success).data!!.title)
        assertTrue(graph.newsDB.getById("news1")!!.isSeen)
        assertEquals(setOf("news1"), graph.backend.api.drivers[phone]!!.seenNews)

        // The server refuses to mark it: the news is still shown, and stays unread here.
        assertTrue(news.getById("local-only") is UIState.Success)
        assertFalse(graph.newsDB.getById("local-only")!!.isSeen)
    }
}
