/*
 * Pairs a message text with a snackbar level, which defaults to success.
 */
package uz.unical.core.ui.base

import uz.unical.core.utils.SnackLevels

data class AlertMessage(
    val message: String,
    val level: SnackLevels = SnackLevels.SUCCESS
)
