/*
 * Shows a bottom sheet that asks the user to confirm a deposit or a withdrawal. The caller passes
 * the transaction type, the transaction whose amount and commission are displayed, and a callback.
 * Once the view exists, the title is chosen by type and both sums are formatted with the app
 * currency. The confirm button disables itself and passes the type back to the callback, so the
 * caller runs the operation. These constructor values live only in memory and are not written to
 * the saved state.
 */
package uz.unical.profile.ui.balanace.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ailnor.core.Theme
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.unical.core.utils.moneyFormat
import uz.unical.domain.data.ui.profile.balance.BalanceTransaction
import uz.unical.domain.utils.TaxiUtils
import uz.unical.profile.data.enums.TransactionType
import uz.unical.profile.databinding.BottomSheetConfirmTransactionBinding

/**
 * Every parameter has a default, so the class also gets a no-argument constructor. The fragment
 * manager needs that constructor when it recreates the fragment, and an instance built that way is
 * dismissed in onCreate.
 */
class ConfirmTransactionDialog(
    val type: TransactionType = TransactionType.DEPOSIT,
    val transaction: BalanceTransaction = BalanceTransaction(null, null, null, null, null),
    val onClick: (TransactionType) -> Unit = {}
) : BottomSheetDialogFragment() {
    // Set in onCreateView; reading it before the view is created throws.
    private lateinit var binding: BottomSheetConfirmTransactionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager after a rotation or a restore, without what the caller
        // handed it: it closes, and the driver opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // The sheet view is looked up only when the dialog shows, because its layout exists only
        // then. If it is not found, the height is left unchanged.
        bottomSheetDialog.setOnShowListener { di: DialogInterface ->
            val bsd = di as BottomSheetDialog
            val mBottomSheet = bsd.findViewById<View>(R.id.design_bottom_sheet)
            if (mBottomSheet != null) {
                val layoutParams = mBottomSheet.layoutParams
                // WRAP_CONTENT makes the sheet as tall as its content instead of keeping the
                // height it would otherwise get.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mBottomSheet.layoutParams = layoutParams
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the dialog attaches the returned root itself.
        binding = BottomSheetConfirmTransactionBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stateButton.background.setTint(Theme.colorPrimary)
        binding.stateButton.setOnClickListener {
            // The button is disabled before the callback runs, so a second tap cannot send the
            // same type again. Nothing in this class enables it again.
            binding.stateButton.isEnabled = false
            onClick(type)
        }
        when (type) {
            TransactionType.WITHDRAW -> {
                binding.title.text = requireContext().getString(uz.unical.umid.core.R.string.withdraw)
            }
            TransactionType.DEPOSIT -> {
                binding.title.text = requireContext().getString(uz.unical.umid.core.R.string.deposit)
            }
        }
        // Amount and commission share one format string, which takes the formatted number and then
        // the currency value.
        binding.amount.data.text = requireContext().getString(
            uz.unical.umid.core.R.string.money_string_sum,
            transaction.amount.moneyFormat(),
            TaxiUtils.CURRENCY.value
        )
        binding.commission.data.text = requireContext().getString(
            uz.unical.umid.core.R.string.money_string_sum,
            transaction.commission.moneyFormat(),
            TaxiUtils.CURRENCY.value
        )
    }

    companion object {
        const val TAG = "confirm_transaction_bottom_sheet_dialog"
    }

}
