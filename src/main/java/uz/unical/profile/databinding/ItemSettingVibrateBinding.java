/*
 * Gives typed access to a settings row that holds a CustomSwitch and a title inside a
 * ConstraintLayout root. inflate builds the tree from item_setting_vibrate, and bind then looks up
 * custom_switch and title in that order. bind fails fast if either child is absent.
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
import uz.unical.core.ui.custom.CustomSwitch;

import uz.unical.profile.R;

/**
 * Bindings for item_setting_vibrate.
 */
public final class ItemSettingVibrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSwitch customSwitch;

  @NonNull
  public final MaterialTextView title;

  private ItemSettingVibrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSwitch customSwitch, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.customSwitch = customSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingVibrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingVibrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, even when a parent is given. The parent only shapes
    // the layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.item_setting_vibrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingVibrateBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps to the throw with id still set to that lookup's id. The binding is
    // built only when both children are found.
    missingId: {
      id = R.id.custom_switch;
      CustomSwitch customSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException.
      return new ItemSettingVibrateBinding((ConstraintLayout) rootView, customSwitch, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
