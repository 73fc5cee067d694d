/*
 * Sets the value of MainModuleState's main-fragment visibility holder to true.
 */
package uz.unical.taxi.app.ui

import uz.unical.taxi.app.service.MainModuleState

internal fun MainScreen.onResumeV2() {
    MainModuleState.isMainFragmentVisible().value = true
}
