/*
 * Reloads the main screen avatar whenever the avatar URL, first name or last name changes, always
 * passing all three latest values together.
 */
package uz.unical.taxi.app.ui

import kotlinx.coroutines.flow.combine
import uz.unical.core.utils.loadRemote

internal suspend fun MainScreen.collectAvatar() {
    combine(
        viewModel.avatarState,
        viewModel.firstNameState,
        viewModel.lastNameState
    ) { url, firstname, lastname ->
        Triple(url, firstname, lastname)
    }.collect { (url, firstname, lastname) ->
        binding?.main?.avatar?.apply {
            loadRemote(url, firstname = firstname, lastname = lastname)
        }
    }
}
