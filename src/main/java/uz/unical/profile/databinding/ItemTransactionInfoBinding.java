/*
 * Binds an item_transaction_info row: a ConstraintLayout root with two texts, data and title.
 * inflate creates the row; bind, which also works on a row inflated elsewhere, finds both
 * children. Both children and the root are kept in final fields.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for item_transaction_info.
 */
public final class ItemTransactionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView data;

  @NonNull
  public final MaterialTextView title;

  private ItemTransactionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView data, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.data = data;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Adding the row to it is left to the
    // attachToParent check, so both cases share the same bind call.
    View root = inflater.inflate(R.layout.item_transaction_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // data is checked first, so a row missing both children reports data.
      id = R.id.data;
      MaterialTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTransactionInfoBinding((ConstraintLayout) rootView, data, title);
    }
    // The message carries the missing id's full resource name, such as package:id/title, and is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
