package uz.unical.domain.repository

private suspend fun MainRepository.Base.savePendingOrdersCount(count: Int) {
    // Stored as Long; the in-memory count is set separately.
    datastoreSource.setPendingOrdersCount(count.toLong())
}
