/*
 * Drives the main screen status card from driver state, network and GPS flags, income and
 * currency. Each combined emission becomes a MainScreenDriverSnapshot. Any blocking reason turns
 * the card to error colours, shows the reason count and links to troubleshooting. With no reasons,
 * the card uses neutral colours, shows the income total and order count, and links to earnings.
 */
package uz.unical.taxi.app.ui

import android.net.Uri
import com.google.android.material.R
import kotlinx.coroutines.flow.combine
import uz.unical.core.utils.GlobalState
import uz.unical.core.utils.getColorFromAttr
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.utils.DomainState
import uz.unical.domain.utils.TaxiUtils
import uz.unical.navigation.ktx.getNavController
import uz.unical.umid.core.R as CoreR

internal suspend fun MainScreen.collectDriverState() {
    // The binding is read once, so if it is null when collection starts, nothing is collected at
    // all.
    val binding = this.binding ?: return
    combine(
        DomainState.driverState,
        GlobalState.isConnectedToNetwork,
        GlobalState.isGpsEnabled,
        viewModel.incomeState,
        TaxiUtils.CURRENCY
    ) { driverState, connection, gps, income, currency ->
        MainScreenDriverSnapshot(
            driverState = driverState,
            connection = connection,
            gps = gps,
            income = income,
            currency = currency
        )
    }.collect {
        // Blocking reasons: those reported for the driver plus missing network and GPS.
        var reasons = 0
        // The driver's own count replaces the zero rather than adding to it; for example 2
        // negatives, no network and GPS on give 3.
        if (it.driverState != null) reasons = it.driverState.negativeCount
        if (!it.connection) reasons++
        if (!it.gps) reasons++
        if (reasons != 0) {
            binding.main.frameStatus.setCardBackgroundColor(
                requireContext().getColorFromAttr(R.attr.colorErrorContainer)
            )
            val textColor = requireContext().getColorFromAttr(R.attr.colorOnErrorContainer)
            binding.main.title.setTextColor(textColor)
            binding.main.subtitle.setTextColor(textColor)
            binding.main.title.text = ctx.getString(CoreR.string.blocked)
            binding.main.subtitle.text = ctx.getString(CoreR.string.reasons, reasons)

            // The listener is set again on every emission, so a tap always opens the screen for
            // the current state.
            binding.main.frameStatus.setOnClickListener {
                getNavController(this)?.navigate(Uri.parse("uz.unical.profile://troubleshoot"))
            }
        } else {
            binding.main.frameStatus.setCardBackgroundColor(
                requireContext().getColorFromAttr(R.attr.colorSurfaceVariant)
            )
            val textColor = requireContext().getColorFromAttr(R.attr.colorOnSurfaceVariant)
            binding.main.title.setTextColor(textColor)
            binding.main.subtitle.setTextColor(textColor)

            binding.main.title.text =
                ctx.getString(CoreR.string.money_string_sum, moneyFormat(it.income?.totalIncome), it.currency)
            // Missing income shows zero orders.
            binding.main.subtitle.text = ctx.getString(CoreR.string.n_order, it.income?.totalOrder ?: 0)

            binding.main.frameStatus.setOnClickListener {
                getNavController(this)?.navigate(Uri.parse("uz.unical.profile://earning"))
            }
        }
    }
}
