/*
 * Binds the fragment_balance layout: a text view, two buttons and a toolbar, each exposed as a
 * final field. The inflate overloads produce the view tree and pass it to bind. bind searches the
 * tree for each child in turn and builds the binding only if all four are found. Otherwise it
 * throws, reporting the missing id.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for fragment_balance.
 */
public final class FragmentBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView balanceText;

  @NonNull
  public final MaterialButton deposit;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton withdraw;

  /**
   * Private constructor. Values arrive already checked for presence by bind and are stored once,
   * never reassigned.
   */
  private FragmentBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView balanceText, @NonNull MaterialButton deposit,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialButton withdraw) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.deposit = deposit;
    this.toolbar = toolbar;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters for the root, but attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break leaves the block, id is exactly
    // the view that was not found.
    missingId: {
      id = R.id.balance_text;
      MaterialTextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.deposit;
      MaterialButton deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      // The toolbar is looked up by a plain toolbar id; only a descendant of this root with that
      // id is bound here.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.withdraw;
      MaterialButton withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      return new FragmentBalanceBinding((LinearLayout) rootView, balanceText, deposit, toolbar,
          withdraw);
    }
    // For example, if deposit exists but withdraw does not, the first three lookups pass. id ends
    // as R.id.withdraw and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
