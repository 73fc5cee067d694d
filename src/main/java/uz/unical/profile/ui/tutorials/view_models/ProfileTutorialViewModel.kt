/*
 * Supplies four tutorial entries, each pairing a TutorialTypes value with a string from the core
 * module's resources and an icon drawable. A new list is built on each call and nothing is cached.
 * Hilt creates the model with no injected dependencies, so it keeps no state beyond what
 * BaseViewModel holds.
 */
package uz.unical.profile.ui.tutorials.view_models

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.profile.data.enums.TutorialTypes
import uz.unical.profile.data.models.profile_tutorials.Tutorial
import uz.unical.umid.core.R

@HiltViewModel
class ProfileTutorialViewModel @Inject constructor() : BaseViewModel() {

    /**
     * The tutorials in display order, titled in the given context's locale.
     */
    fun getDataForTutorials(context: Context): List<Tutorial> = listOf(
        Tutorial(
            TutorialTypes.PHOTO_CHECK,
            context.getString(R.string.photo_check),
            R.drawable.ic_outline_add_a_photo_24
        ),
        Tutorial(
            TutorialTypes.BALANCE,
            context.getString(R.string.balance),
            R.drawable.ic_round_account_balance_wallet_24
        ),
        Tutorial(
            TutorialTypes.CARDS,
            context.getString(R.string.cards),
            R.drawable.ic_round_credit_card_24
        ),
        Tutorial(
            TutorialTypes.TROUBLESHOOTING,
            context.getString(R.string.troubleshooting),
            R.drawable.ic_troubleshooting
        )
    )
}
