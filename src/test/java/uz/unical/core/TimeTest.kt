/*
 * Checks that Time writes a moment as a UTC string with milliseconds and that toTime parses it
 * back to the same epoch millis under two different default zones. restore() puts back the zone
 * the JVM started with after each test.
 */
package uz.unical.core

import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import uz.unical.core.utils.Time
import uz.unical.core.utils.toTime

class TimeTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun remoteStringIsUtcAndReadsBackToTheSameMoment() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tashkent"))
        val time = Time(1_700_000_123_456L)
        // The trailing Z and the kept .456 show the string is written in UTC, not in the Tashkent
        // default.
        assertEquals("2023-11-14T22:15:23.456Z", time.toRemoteString())
        assertEquals(time.timeInMillis(), time.toRemoteString().toTime().timeInMillis())
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin")) // in summer, an hour past the raw offset
        val summer = Time(1_720_000_000_000L)
        assertEquals(summer.timeInMillis(), summer.toRemoteString().toTime().timeInMillis())
    }
}
