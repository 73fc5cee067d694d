/*
 * Maps the dialog_payment_methods layout to typed fields: a LinearLayoutCompat root holding cash
 * and terminal cards and a confirm button. The inflate overloads inflate the layout, attach it to
 * a parent only on request and call bind. bind looks up the three views and either constructs the
 * binding or throws, naming the first one missing.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import uz.unical.taxi.app.R;

public final class DialogPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cash;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialCardView terminal;

  private DialogPaymentMethodsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cash, @NonNull MaterialButton confirmButton,
      @NonNull MaterialCardView terminal) {
    this.rootView = rootView;
    this.cash = cash;
    this.confirmButton = confirmButton;
    this.terminal = terminal;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout parameters valid for that
    // parent, and the explicit addView below attaches it once. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentMethodsBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cash;
      MaterialCardView cash = ViewBindings.findChildViewById(rootView, id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // findChildViewById is generic, so a view of the wrong class under this ID fails with
      // ClassCastException at this assignment rather than being skipped.
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.terminal;
      MaterialCardView terminal = ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }

      // The root cast requires a LinearLayoutCompat; the three children were already typed by
      // their lookups.
      return new DialogPaymentMethodsBinding((LinearLayoutCompat) rootView, cash, confirmButton,
          terminal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
