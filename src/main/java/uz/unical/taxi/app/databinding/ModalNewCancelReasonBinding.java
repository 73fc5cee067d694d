/*
 * Binds the modal_new_cancel_reason layout: a NestedScrollView root holding a divider frame, one
 * reason text view and a skip button. inflate builds the tree and calls bind, which finds the
 * three children by id and wraps them in one binding with fixed fields, or throws naming the first
 * child that is absent.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ModalNewCancelReasonBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout divider1;

  @NonNull
  public final MaterialTextView reason1;

  @NonNull
  public final AppCompatButton skipButton;

  private ModalNewCancelReasonBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout divider1, @NonNull MaterialTextView reason1,
      @NonNull AppCompatButton skipButton) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.reason1 = reason1;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalNewCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalNewCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params, then adds the root by hand if asked.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.modal_new_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalNewCancelReasonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order divider_1, reason_1, skip_button. id always holds the view being
      // checked, so a break reports exactly that view.
      id = R.id.divider_1;
      FrameLayout divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.reason_1;
      MaterialTextView reason1 = ViewBindings.findChildViewById(rootView, id);
      if (reason1 == null) {
        break missingId;
      }

      id = R.id.skip_button;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, even after all three
      // children were found.
      return new ModalNewCancelReasonBinding((NestedScrollView) rootView, divider1, reason1,
          skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
