/*
 * Binds the tile_accept_button layout, a ConstraintLayout root holding one MaterialButton with ID
 * accept_button. inflate builds the views and passes the root to bind. bind looks the button up
 * under that root and either returns a binding holding both or throws a NullPointerException
 * naming the absent ID.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uz.unical.taxi.app.R;

public final class TileAcceptButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton acceptButton;

  private TileAcceptButtonBinding(ConstraintLayout rootView, MaterialButton acceptButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TileAcceptButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TileAcceptButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters. The view is attached afterwards by addView
    // when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.tile_accept_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TileAcceptButtonBinding bind(View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      return new TileAcceptButtonBinding((ConstraintLayout) rootView, acceptButton);
    }
    // id still holds the ID whose lookup failed, so getResourceName turns it into the full
    // resource name for the message, of the form package:id/accept_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
