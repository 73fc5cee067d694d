/*
 * Tints the driver state button's content background from the socket state: colorPrimaryContainer
 * for true and colorErrorContainer for false. Nothing changes while the binding, its main part,
 * the button or its background is null.
 */
package uz.unical.taxi.app.ui

import com.google.android.material.R

import kotlinx.coroutines.flow.FlowCollector

import uz.unical.core.utils.getColorFromAttr

class SocketStateCollector(private val screen: MainScreen) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        screen._binding?.let {
            it.main?.driverStateButton?.let { img ->
                img.contentBackground?.setTint(
                    screen.requireContext().getColorFromAttr(
                        if (value) R.attr.colorPrimaryContainer else R.attr.colorErrorContainer
                    )
                )
            }
        }
    }
}
