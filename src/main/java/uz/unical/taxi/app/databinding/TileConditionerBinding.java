/*
 * Binds the tile_conditioner layout, a ConstraintLayout root holding one MaterialTextView with ID
 * data. bind looks it up under the root and either wraps both views or throws a
 * NullPointerException naming the ID.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class TileConditionerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialTextView data;

  private TileConditionerBinding(ConstraintLayout rootView, MaterialTextView data) {
    this.rootView = rootView;
    this.data = data;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TileConditionerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TileConditionerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. addView attaches the view when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tile_conditioner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TileConditionerBinding bind(View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.data;
      MaterialTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      return new TileConditionerBinding((ConstraintLayout) rootView, data);
    }
    // Only data can fail here, so the message always names the data ID, resolved to its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
