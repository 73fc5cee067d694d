/*
 * Runs the given callback at once and returns its result.
 */
package uz.unical.taxi.app.ui.viewModels

internal fun driverStateProblemHandler(
    onHaveProblem: () -> Unit
) = onHaveProblem()
