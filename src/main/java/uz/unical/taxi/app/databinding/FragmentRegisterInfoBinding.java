/*
 * Binds the registration-info layout: a title text view, an explanation text view and a next
 * button, each found directly under the root. Inflation through either overload ends in bind. bind
 * checks title_label, explanation_label and next_button in order and returns a binding only when
 * all are present. A missing child makes bind throw a NullPointerException carrying that child's
 * resource name.
 */
package uz.unical.taxi.app.databinding;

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

import uz.unical.taxi.app.R;

/**
 * Binding for R.layout.fragment_register_info, written by hand in the style of the generated bindings.
 */
public final class FragmentRegisterInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialTextView explanationLabel;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Private; bind is the only caller, and it passes only views that passed their null checks.
   */
  private FragmentRegisterInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView titleLabel, @NonNull MaterialTextView explanationLabel, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.explanationLabel = explanationLabel;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_register_info, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break reports the first missing child in this order.
    missingId: {
      id = R.id.title_label;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.explanation_label;
      MaterialTextView explanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabel == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; other types throw ClassCastException.
      return new FragmentRegisterInfoBinding((LinearLayout) rootView, titleLabel, explanationLabel, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
