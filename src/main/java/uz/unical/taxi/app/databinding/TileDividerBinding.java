/*
 * Binds the tile_divider layout, whose root is itself a MaterialDivider with no child views to
 * look up. bind only rejects null and casts, so getRoot returns the divider directly.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import uz.unical.taxi.app.R;

public final class TileDividerBinding implements ViewBinding {
  private final MaterialDivider rootView;

  private TileDividerBinding(MaterialDivider rootView) {
    this.rootView = rootView;
  }

  @Override
  public MaterialDivider getRoot() {
    return rootView;
  }

  public static TileDividerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TileDividerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true the divider is added
    // to it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tile_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TileDividerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TileDividerBinding((MaterialDivider) rootView);
  }
}
