/*
 * Holds typed references to the bottomsheet_balance_transaction layout: a title, an amount input,
 * a select-card label, a RecyclerView with a no-data text, an underline, and the add-card and done
 * buttons. inflate inflates the layout without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Every field is set once in the private
 * constructor, so a returned binding never holds a null view.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for bottomsheet_balance_transaction.
 */
public final class BottomsheetBalanceTransactionBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, typed as the layout's LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCardButton;

  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final MaterialTextView noData;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialTextView selectCardLabel;

  @NonNull
  public final MaterialTextView title;

  /**
   * The underline is kept as a plain View, so only View members are reachable on it without a
   * cast.
   */
  @NonNull
  public final View underline;

  private BottomsheetBalanceTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addCardButton, @NonNull TextInputEditText amount,
      @NonNull MaterialButton doneButton, @NonNull MaterialTextView noData,
      @NonNull RecyclerView recycler, @NonNull MaterialTextView selectCardLabel,
      @NonNull MaterialTextView title, @NonNull View underline) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.amount = amount;
    this.doneButton = doneButton;
    this.noData = noData;
    this.recycler = recycler;
    this.selectCardLabel = selectCardLabel;
    this.title = title;
    this.underline = underline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetBalanceTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and false, so the root gets no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetBalanceTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false makes inflate return the root itself; when attachToParent is true the root
    // is added by hand below.
    View root = inflater.inflate(R.layout.bottomsheet_balance_transaction, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetBalanceTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so breaking out leaves id on the child that was
    // missing.
    missingId: {
      id = R.id.add_card_button;
      MaterialButton addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.amount;
      TextInputEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.no_data;
      MaterialTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.select_card_label;
      MaterialTextView selectCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectCardLabel == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The underline is looked up like the others and must exist even though it is only a plain
      // View.
      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with a
      // ClassCastException.
      return new BottomsheetBalanceTransactionBinding((LinearLayout) rootView, addCardButton,
          amount, doneButton, noData, recycler, selectCardLabel, title, underline);
    }
    // The numeric id becomes a resource name, such as package:id/no_data, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
