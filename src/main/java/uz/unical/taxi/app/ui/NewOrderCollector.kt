/*
 * Shows or hides the new-order bottom sheet for each order from a flow, and logs every value
 * first.
 */
package uz.unical.taxi.app.ui

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

import kotlinx.coroutines.flow.FlowCollector

import uz.unical.domain.data.ui.order.UIOrder

class NewOrderCollector(private val screen: MainScreen) : FlowCollector<UIOrder?> {
    override suspend fun emit(value: UIOrder?) {
        screen.logB.print("newOrderState::collect", value)
        // A null order or a blank localId counts as no order. A real order locks the sheet
        // expanded, so it cannot be dragged or hidden.
        if (value != null && !value.localId.isBlank()) {
            screen.newOrderSheetController?.setNewOrder({
                screen.newOrderSheetBehavior?.isHideable = false
                screen.newOrderSheetBehavior?.isDraggable = false
                screen.newOrderSheetBehavior?.state = STATE_EXPANDED
            })
        } else {
            screen.newOrderSheetController?.setEmpty {
                // This is set before hiding, because BottomSheetBehavior rejects STATE_HIDDEN on a
                // sheet that is not hideable.
                screen.newOrderSheetBehavior?.isHideable = true
                screen.newOrderSheetBehavior?.state = STATE_HIDDEN
            }
        }
    }
}
