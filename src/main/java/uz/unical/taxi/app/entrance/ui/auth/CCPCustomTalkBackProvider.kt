package uz.unical.taxi.app.entrance.ui.auth

import com.hbb20.CCPCountry
import com.hbb20.CCPTalkBackTextProvider

/** What the screen reader says for the chosen country: its name and dialling code. */
class CCPCustomTalkBackProvider : CCPTalkBackTextProvider {
    override fun getTalkBackTextForCountry(country: CCPCountry?): String? =
        country?.let { "${it.name} +${it.phoneCode}" }
}
