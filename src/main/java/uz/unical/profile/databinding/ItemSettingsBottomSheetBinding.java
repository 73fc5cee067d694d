/*
 * Binds a row of item_settings_bottom_sheet: a ConstraintLayout root holding an ImageButton named
 * checker and a title text. Both inflate overloads funnel into bind. The one-argument form passes
 * a null parent and asks for no attachment.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for item_settings_bottom_sheet.
 */
public final class ItemSettingsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton checker;

  @NonNull
  public final MaterialTextView title;

  private ItemSettingsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton checker, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.checker = checker;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the layout_ attributes on the layout's root into
    // layout params; they only take effect once the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // checker is looked up before title, so when both are missing the error names checker.
    missingId: {
      id = R.id.checker;
      ImageButton checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSettingsBottomSheetBinding((ConstraintLayout) rootView, checker, title);
    }
    // This point is reached only through a break. id then holds the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
