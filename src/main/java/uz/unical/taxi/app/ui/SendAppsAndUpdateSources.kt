/*
 * Needs an attached context, then has the view model send apps and update sources.
 */
package uz.unical.taxi.app.ui

import android.content.Context

fun MainScreen.sendAppsAndUpdateSources() {
    val context: Context = requireContext()
    viewModel.sendApps(context)
    viewModel.updateSources()
}
