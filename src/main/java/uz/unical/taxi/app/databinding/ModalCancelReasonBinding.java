/*
 * Binds the modal_cancel_reason layout, rooted at a FrameLayout, to nine typed view fields: two
 * buttons, a divider, a text input, an error text, a phone number text, two linear layouts and a
 * recycler view. inflate creates the tree and passes it to bind, which resolves every field by id
 * and returns one binding whose fields stay fixed for its lifetime. All nine views are required;
 * bind throws on the first absent one, so it never returns a binding with null fields.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ModalCancelReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialDivider dividerYellow;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialTextView phoneNumber;

  @NonNull
  public final TextInputEditText reasonInput;

  @NonNull
  public final LinearLayout reasonsLayout;

  @NonNull
  public final RecyclerView recycler;

  private ModalCancelReasonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull LinearLayout callLayout, @NonNull MaterialButton closeButton,
      @NonNull MaterialDivider dividerYellow, @NonNull TextView errorText,
      @NonNull MaterialTextView phoneNumber, @NonNull TextInputEditText reasonInput,
      @NonNull LinearLayout reasonsLayout, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.button = button;
    this.callLayout = callLayout;
    this.closeButton = closeButton;
    this.dividerYellow = dividerYellow;
    this.errorText = errorText;
    this.phoneNumber = phoneNumber;
    this.reasonInput = reasonInput;
    this.reasonsLayout = reasonsLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params and the view is added below, so the returned
    // binding's root is the inflated view rather than the parent. If attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.modal_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalCancelReasonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; if both button and recycler are missing, only button is
      // reported, because the first break ends the search.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.call_layout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider_yellow;
      MaterialDivider dividerYellow = ViewBindings.findChildViewById(rootView, id);
      if (dividerYellow == null) {
        break missingId;
      }

      id = R.id.error_text;
      // errorText is typed as a plain TextView; if the view with this id is not a TextView, the
      // cast at this assignment throws ClassCastException instead of breaking out.
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.phone_number;
      MaterialTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.reason_input;
      TextInputEditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.reasons_layout;
      LinearLayout reasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonsLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; bind on any other tree with the same child
      // ids throws ClassCastException here.
      return new ModalCancelReasonBinding((FrameLayout) rootView, button, callLayout, closeButton,
          dividerYellow, errorText, phoneNumber, reasonInput, reasonsLayout, recycler);
    }
    // Turns the numeric id left by the failed step into its resource name, so the
    // NullPointerException message names the view, for example ending in id/reason_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
