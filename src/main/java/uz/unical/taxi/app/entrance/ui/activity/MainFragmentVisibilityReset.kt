package uz.unical.taxi.app.entrance.ui.activity

import uz.unical.taxi.app.service.MainModuleState

private class MainFragmentVisibilityReset {
    fun reset() {
        // Marks the main fragment hidden in the shared module-wide state.
        MainModuleState.isMainFragmentVisible().value = false
    }
}

/** On stop: the main screen counts as hidden, so DriverService shows its popup window. */
internal fun stopTask() = MainFragmentVisibilityReset().reset()
