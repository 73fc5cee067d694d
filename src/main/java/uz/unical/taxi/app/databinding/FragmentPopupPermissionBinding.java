/*
 * Binds the permission popup layout: a title text view, an explanation text view and a continue
 * button. Both inflate overloads call bind after inflating. bind looks up title_label,
 * explanation_label and continue_button in that order and constructs the binding only when all
 * three exist. Otherwise it throws a NullPointerException naming the first id it could not find.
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
 * Binding for R.layout.fragment_popup_permission, written by hand in the style of the generated bindings.
 */
public final class FragmentPopupPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialTextView explanationLabel;

  /**
   * Looked up as MaterialButton, so a view of another class under continue_button makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MaterialButton continueButton;

  private FragmentPopupPermissionBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView titleLabel, @NonNull MaterialTextView explanationLabel, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.explanationLabel = explanationLabel;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching; the caller adds the returned root wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_popup_permission, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupPermissionBinding bind(@NonNull View rootView) {
    int id;
    // If explanation_label and continue_button are both missing, id is left at
    // R.id.explanation_label and only that name is reported.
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

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentPopupPermissionBinding((LinearLayout) rootView, titleLabel, explanationLabel, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
