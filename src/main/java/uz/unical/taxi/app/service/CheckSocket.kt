/*
 * Extension on DriverService that forwards a socket check to its repository.
 */
package uz.unical.taxi.app.service

suspend fun DriverService.checkSocket() {
    repository.checkSocket()
}
