package uz.unical.domain.repository

import uz.unical.core.utils.GlobalState

private fun MainRepository.Base.setPendingOrderCount(count: Int) {
    // Updates only the in-memory count; persisting is done separately.
    GlobalState.pendingOrdersCount.value = count
}
