/*
 * Binds the tile_destination layout: a ConstraintLayout root with an ImageButton named checker and
 * two MaterialTextViews, data and title. inflate builds the views, and bind looks up checker, data
 * and title in that order. bind returns a binding with all three or throws a NullPointerException
 * for the first one absent.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class TileDestinationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton checker;

  public final MaterialTextView data;

  public final MaterialTextView title;

  private TileDestinationBinding(ConstraintLayout rootView, ImageButton checker,
      MaterialTextView data, MaterialTextView title) {
    this.rootView = rootView;
    this.checker = checker;
    this.data = data;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TileDestinationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TileDestinationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. addView attaches the view when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tile_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TileDestinationBinding bind(View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Example: if checker is found but data is absent, id is R.id.data at the break, title is
    // never searched, and the message names data.
    missingId: {
      id = R.id.checker;
      ImageButton checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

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

      // The cast assumes a ConstraintLayout root. Any other root type raises ClassCastException.
      return new TileDestinationBinding((ConstraintLayout) rootView, checker, data, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
