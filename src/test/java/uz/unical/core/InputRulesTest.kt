/*
 * Checks two input helpers under Robolectric. MaskWatcher turns raw card and expiry digits into
 * masked text. MinMaxFilter, used as an Android InputFilter, accepts an edit by returning null and
 * rejects it by returning an empty replacement, judged by the number the edit would leave.
 */
package uz.unical.core

import android.text.SpannableString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.unical.core.utils.MaskWatcher
import uz.unical.core.utils.MinMaxFilter

@RunWith(RobolectricTestRunner::class)
class InputRulesTest {

    @Test
    fun cardMasksRetypeDigits() {
        val card = MaskWatcher.buildCreditCardWatcher("")
        // Sixteen raw digits come out in groups of four, while text that already carries the mask
        // comes back as it is.
        assertEquals("8600 1234 5678 9012", card.format("8600123456789012"))
        assertEquals("8600 12", card.format("8600 12"))
        // The limit of 19 is the 16 digits plus the three separating spaces.
        assertEquals(19, card.maxLength)
        assertEquals("12/26", MaskWatcher.buildCreditCardExpiryDateWatcher().format("1226"))
    }

    @Test
    fun minMaxFilterRejectsEditsLeavingTheRange() {
        val filter = MinMaxFilter(1, 60)
        val six = SpannableString("6")
        // Typing "0" after "6" gives 60, which lies inside 1..60, so the edit is kept. "601" and a
        // lone "0" fall outside the range, so both are replaced with "".
        assertNull(filter.filter("0", 0, 1, six, 1, 1))
        assertEquals("", filter.filter("1", 0, 1, SpannableString("60"), 2, 2))
        assertEquals("", filter.filter("0", 0, 1, SpannableString(""), 0, 0))
    }
}
