/*
 * Waits 404 milliseconds, then requests the avatar, first name, last name and income from the view
 * model, in that order.
 */
package uz.unical.taxi.app.ui

import kotlinx.coroutines.delay

class ReadProfileAfterDelay(private val screen: MainScreen) {
    suspend fun run() {
        delay(404)
        screen.viewModel.getAvatar()
        screen.viewModel.getFirstName()
        screen.viewModel.getLastName()
        screen.viewModel.getIncome()
    }
}
