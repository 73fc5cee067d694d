/*
 * Binds the tile_comment layout, a ConstraintLayout root with two MaterialTextViews, data and
 * title. inflate creates the views and bind looks both up under the root, data first. bind returns
 * a binding only when both exist and otherwise throws a NullPointerException with the absent
 * view's resource name.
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

public final class TileCommentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialTextView data;

  public final MaterialTextView title;

  private TileCommentBinding(ConstraintLayout rootView, MaterialTextView data,
      MaterialTextView title) {
    this.rootView = rootView;
    this.data = data;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TileCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TileCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. addView below attaches the view when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.tile_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TileCommentBinding bind(View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // If data is absent, the title lookup never runs, so the message names data even when both
    // views are gone.
    missingId: {
      id = R.id.data;
      MaterialTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TileCommentBinding((ConstraintLayout) rootView, data, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
