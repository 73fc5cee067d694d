/*
 * Binds item_settings_divider, whose root is itself the MaterialDivider. There are therefore no
 * child lookups, and the binding holds only the root.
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
 * Bindings for item_settings_divider.
 */
public final class ItemSettingsDividerBinding implements ViewBinding {
  @NonNull
  private final MaterialDivider rootView;

  private ItemSettingsDividerBinding(@NonNull MaterialDivider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialDivider getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsDividerBinding bind(@NonNull View rootView) {
    // A null root is rejected with an NPE that names the parameter, because no child lookup runs
    // that would otherwise fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view passed in is not a MaterialDivider.
    return new ItemSettingsDividerBinding((MaterialDivider) rootView);
  }
}
