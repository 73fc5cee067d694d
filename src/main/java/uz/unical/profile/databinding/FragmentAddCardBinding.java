/*
 * Binds the fragment_add_card layout: a toolbar, three text inputs and one button, each exposed as
 * a final field. inflate creates the views and delegates to bind, which resolves the five children
 * in a fixed order. bind returns a binding only when all five are present; otherwise it throws a
 * NullPointerException naming the first absent id.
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
import com.google.android.material.textfield.TextInputEditText;

import uz.unical.profile.R;

/**
 * Bindings for fragment_add_card.
 */
public final class FragmentAddCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCardButton;

  @NonNull
  public final TextInputEditText cardNumber;

  @NonNull
  public final TextInputEditText cardValidDate;

  @NonNull
  public final TextInputEditText otp;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind, so each argument is a view that was actually found under rootView.
   */
  private FragmentAddCardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addCardButton, @NonNull TextInputEditText cardNumber,
      @NonNull TextInputEditText cardValidDate, @NonNull TextInputEditText otp,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.cardNumber = cardNumber;
    this.cardValidDate = cardValidDate;
    this.otp = otp;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its own layout_ attributes do not become
    // layout parameters until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself, so it is attached at most once, by
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardBinding bind(@NonNull View rootView) {
    // id is declared before the labeled block so the code after the block can still read the last
    // id that was tried.
    int id;
    missingId: {
      // Lookups run in the order below, so if both the card number and the OTP input are missing,
      // only card_number is reported.
      id = R.id.add_card_button;
      MaterialButton addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextInputEditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_valid_date;
      TextInputEditText cardValidDate = ViewBindings.findChildViewById(rootView, id);
      if (cardValidDate == null) {
        break missingId;
      }

      id = R.id.otp;
      TextInputEditText otp = ViewBindings.findChildViewById(rootView, id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a LinearLayout, and it runs only after
      // all five children were found.
      return new FragmentAddCardBinding((LinearLayout) rootView, addCardButton, cardNumber,
          cardValidDate, otp, toolbar);
    }
    // The thrown message is the fixed prefix followed by the resource name of the id left in id
    // when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
