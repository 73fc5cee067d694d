package uz.unical.taxi.app.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** UI state shared by the main screen, the activity and DriverService. */
object MainModuleState {
    /** Whether the main screen is in front; DriverService shows its popup window while not. */
    private val mainFragmentVisible = MutableStateFlow(true)

    /** The page of the main screen's bottom navigation. */
    private val state = MutableStateFlow(0)

    fun isMainFragmentVisible(): MutableStateFlow<Boolean> = mainFragmentVisible

    fun getState(): Flow<Int> = state
}
