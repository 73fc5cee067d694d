/*
 * Wraps the item_profile_divider layout, whose root is itself a MaterialDivider with no child
 * views to look up. inflate builds the divider, and bind only checks and casts the root, so
 * getRoot gives the single view this holder exposes.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import uz.unical.profile.R;

/**
 * Bindings for item_profile_divider.
 */
public final class ItemProfileDividerBinding implements ViewBinding {
  @NonNull
  private final MaterialDivider rootView;

  private ItemProfileDividerBinding(@NonNull MaterialDivider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialDivider getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileDividerBinding bind(@NonNull View rootView) {
    // With no children to search, a null root is the only failure bind reports, as a
    // NullPointerException carrying the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemProfileDividerBinding((MaterialDivider) rootView);
  }
}
