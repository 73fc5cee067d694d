/*
 * Checks how a LogBuilder entry renders as text and how durations are formatted as minutes and
 * seconds. It also checks that file logging writes to the file named by the "log" preference and
 * moves to a new file only after FileLog.reset.
 */
package uz.unical.log

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uz.unical.core.PreferenceManager

@RunWith(RobolectricTestRunner::class)
class LogTest {

    @Test
    fun entryLinesAndTimes() {
        // Each print or dLog call adds one line under the header that start writes.
        val entry = LogBuilder("Sync").start("order").print("id", 7).dLog("price", 12.5).print("done")
        val lines = entry.toString().lines()
        // Only the header's shape is matched, because its timestamp, down to milliseconds, differs
        // on every run.
        assertTrue(lines[0], lines[0].matches(Regex("Sync::order @\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}")))
        // dLog puts the value's type in angle brackets. The trailing empty string shows that the
        // text ends with a newline.
        assertEquals(listOf("id: 7", "price <Double>: 12.5", "done", ""), lines.drop(1))
        // 125 999 ms is 125 s, which gives 2 min 5 s; the leftover 999 ms is dropped, not rounded
        // up.
        assertEquals("02:05", logTimMinutes(125_999L))
        // 3 660 000 ms is 61 minutes; minutes are not carried into hours.
        assertEquals("61:00", 3_660_000L.logTimMinutes())
        assertEquals("-1", logTime(-1L))
    }

    /** LogWorker bumps prefs "log" and calls reset; entries then go to the next file. */
    @Test
    fun fileLogWritesToTheCurrentLogFileAndMovesOnAfterReset() {
        val preferences = PreferenceManager[RuntimeEnvironment.getApplication()]
        val logs = File(preferences.context.getExternalFilesDir(null), "logs")
        // Deleting the folder first means the files read below hold only this test's output.
        logs.deleteRecursively()
        preferences.edit { putLong("log", 5L).apply() }
        FileLog.reset()

        LogBuilder("Test").start("job").print("key", 1).printLog()
        preferences.edit { it.putLong("log", 6L).apply() }
        "still five".printLog()
        // Only after reset is the new preference value picked up, so later entries go to 6.txt.
        FileLog.reset()
        "LogWorker".makeLog().print("id", 2)

        val five = File(logs, "5.txt").readText()
        assertTrue(five, five.startsWith("Test::job @") && five.endsWith("key: 1\nstill five\n"))
        assertTrue(File(logs, "6.txt").readText().endsWith("\nid: 2\n"))
        assertEquals(6L, preferences.getLong("log", 1L))
    }
}
