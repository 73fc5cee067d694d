/*
 * Launches nine coroutines in the receiver scope. Eight of them run MainScreen's runFlowJobs
 * variants, and the ninth collects the view model's orderState and keeps the order bottom sheet in
 * step with it. For each emission, the collector updates GlobalState.hasActiveOrder and asks
 * orderSheetController for the screen that matches the state. It stores the result in
 * viewModel.currentOrderScreen and passes a lambda that sets orderSheetBehavior. It then sets
 * isServiceActive and may call ServicesHelper.getLocationService with simpleTempCallback, which
 * copies that flag into DriverService.
 */
package uz.unical.taxi.app.ui

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import uz.unical.core.utils.GlobalState
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.main.DriverLocalState
import uz.unical.taxi.app.service.DriverService
import uz.unical.taxi.app.service.ServicesHelper

/**
 * Each job has its own launch, so a long-running collector does not hold up the ones after it, and
 * all of them end when the receiver scope is cancelled.
 */
internal fun CoroutineScope.collectFlowJobs(screen: MainScreen) {
    val fragment = screen
    launch {
        fragment.runFlowJobs()
    }
    launch {
        fragment.runFlowJobsV2()
    }
    launch {
        fragment.runFlowJobsV3()
    }
    launch {
        fragment.runFlowJobsV4()
    }
    launch {
        fragment.runFlowJobsV5()
    }
    launch {
        fragment.runFlowJobsV6()
    }
    launch {
        fragment.runFlowJobsV7()
    }
    launch {
        fragment.runFlowJobsV8()
    }
    launch {
        val fragment = screen
        // hasActiveOrder is true for any non-null order, including CANCELLED and COMPLETED ones.
        fragment.viewModel.orderState.collect {
            GlobalState.hasActiveOrder = it != null
            when (it?.state) {
                // These states leave both the sheet and currentOrderScreen exactly as they were.
                OrderState.CREATED, OrderState.SEARCHING_DRIVERS, OrderState.NO_DRIVERS -> {
                    // No sheet changes for these states
                }

                // The lambda locks the sheet open: not hideable, not draggable and expanded. If
                // orderSheetController is null, currentOrderScreen becomes null.
                OrderState.DRIVER_ACCEPTED -> fragment.viewModel.currentOrderScreen =
                    fragment.orderSheetController?.setOrderAccepted({
                        fragment.orderSheetBehavior?.isHideable = false
                        fragment.orderSheetBehavior?.isDraggable = false
                        fragment.orderSheetBehavior?.state =
                            BottomSheetBehavior.STATE_EXPANDED
                    })

                OrderState.DRIVER_ARRIVED -> fragment.viewModel.currentOrderScreen =
                    fragment.orderSheetController?.setOrderWait({
                        fragment.orderSheetBehavior?.isHideable = false
                        fragment.orderSheetBehavior?.isDraggable = false
                        fragment.orderSheetBehavior?.state =
                            BottomSheetBehavior.STATE_EXPANDED
                    })

                OrderState.IN_PROCESS, OrderState.WAITING -> fragment.viewModel.currentOrderScreen =
                    fragment.orderSheetController?.setOrderInProcess({
                        fragment.orderSheetBehavior?.isHideable = false
                        fragment.orderSheetBehavior?.isDraggable = false
                        fragment.orderSheetBehavior?.state =
                            BottomSheetBehavior.STATE_EXPANDED
                    })

                // A COMPLETED order whose completed flag is false still shows the in-process
                // screen. The completed screen's onProceed swaps in the rating screen with the
                // same locked-open setup.
                OrderState.COMPLETED -> fragment.viewModel.currentOrderScreen =
                    if (it.completed) fragment.orderSheetController?.setOrderCompleted({
                        fragment.orderSheetBehavior?.isHideable = false
                        fragment.orderSheetBehavior?.isDraggable = false
                        fragment.orderSheetBehavior?.state =
                            BottomSheetBehavior.STATE_EXPANDED
                    },
                        onProceed = {
                            fragment.orderSheetController?.setOrderRating({
                                fragment.orderSheetBehavior?.isHideable = false
                                fragment.orderSheetBehavior?.isDraggable = false
                                fragment.orderSheetBehavior?.state =
                                    BottomSheetBehavior.STATE_EXPANDED
                            })
                        }) else fragment.orderSheetController?.setOrderInProcess({
                        fragment.orderSheetBehavior?.isHideable = false
                        fragment.orderSheetBehavior?.isDraggable = false
                        fragment.orderSheetBehavior?.state =
                            BottomSheetBehavior.STATE_EXPANDED
                    })

                // Having no order and having a cancelled order both hide the sheet. isDraggable is
                // not reset here.
                OrderState.CANCELLED, null -> {
                    fragment.viewModel.currentOrderScreen = fragment.orderSheetController?.setEmpty {
                        fragment.orderSheetBehavior?.isHideable = true
                        fragment.orderSheetBehavior?.state =
                            BottomSheetBehavior.STATE_HIDDEN
                    }
                    // deleteAndSetNext(null) runs only for a real cancelled order, not when
                    // orderState emits null.
                    if (it != null) {
                        fragment.viewModel.deleteAndSetNext(null)
                    }
                }
            }
            // With no order, the location service is requested only when the driver is ACTIVE and
            // DriverService is already running. isServiceActive is left unchanged otherwise.
            if (it == null) {
                if (fragment.viewModel.driverLocalState.value == DriverLocalState.ACTIVE) {
                    fragment.isServiceActive = true
                    if (fragment.isMyServiceRunning(DriverService::class.java)) {
                        ServicesHelper.getLocationService(
                            fragment.requireContext(),
                            fragment.simpleTempCallback
                        )
                    }
                }
            } else if (it.state != OrderState.CANCELLED) {
                // For any non-cancelled order, the flag follows the driver's ACTIVE state and the
                // service is requested every time. A cancelled order skips both branches.
                fragment.isServiceActive =
                    fragment.viewModel.driverLocalState.value == DriverLocalState.ACTIVE
                ServicesHelper.getLocationService(
                    fragment.requireContext(),
                    fragment.simpleTempCallback
                )
            }
        }
    }
}
