/*
 * Flags in the repository that a new message has arrived.
 */
package uz.unical.taxi.app.service

suspend fun DriverService.markNewMessage() {
    repository.setHasNewMessage(true)
}
