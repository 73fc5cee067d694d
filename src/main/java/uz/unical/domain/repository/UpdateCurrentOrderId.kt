package uz.unical.domain.repository

// Falls back to the active order when the current one is unset, missing or cancelled.
private suspend fun MainRepository.Base.updateCurrentOrderId(orderId: String) {
    if (orderId == "" || orderDBSource.getById(orderId).let { it == null || it.state == "cancelled" }) {
        // Without an active order, the current id is set to empty.
        datastoreSource.setCurrentOrderId(orderDBSource.getActiveOrder()?.localId ?: "")
    }
}
