/*
 * Holds typed references to the bottom_sheet_confirm_transaction layout: a title, a state button,
 * and two included rows, amount and commission, each wrapped in its own
 * ItemTransactionInfoBinding. inflate inflates the layout and hands the root to bind. bind
 * resolves every child by id and throws a NullPointerException naming the first one it cannot
 * find.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for bottom_sheet_confirm_transaction.
 */
public final class BottomSheetConfirmTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * amount and commission share one row binding type, so their inner views are reached through
   * each nested binding rather than from this class.
   */
  @NonNull
  public final ItemTransactionInfoBinding amount;

  @NonNull
  public final ItemTransactionInfoBinding commission;

  @NonNull
  public final MaterialButton stateButton;

  @NonNull
  public final MaterialTextView title;

  private BottomSheetConfirmTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull ItemTransactionInfoBinding amount, @NonNull ItemTransactionInfoBinding commission,
      @NonNull MaterialButton stateButton, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.commission = commission;
    this.stateButton = stateButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetConfirmTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetConfirmTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false returns the root itself while still using the parent's layout params; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_confirm_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetConfirmTransactionBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so after a break it names the child that was missing.
    missingId: {
      id = R.id.amount;
      // The included row is looked up as a plain View and then wrapped by
      // ItemTransactionInfoBinding.bind. A missing include breaks out before that bind runs.
      View amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }
      ItemTransactionInfoBinding binding_amount = ItemTransactionInfoBinding.bind(amount);

      id = R.id.commission;
      View commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }
      ItemTransactionInfoBinding binding_commission = ItemTransactionInfoBinding.bind(commission);

      id = R.id.state_button;
      MaterialButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with a
      // ClassCastException.
      return new BottomSheetConfirmTransactionBinding((LinearLayout) rootView, binding_amount,
          binding_commission, stateButton, title);
    }
    // The numeric id becomes a readable resource name, such as package:id/commission, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
