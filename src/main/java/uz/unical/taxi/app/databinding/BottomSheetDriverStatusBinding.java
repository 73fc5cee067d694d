/*
 * Binds the four views of the bottom_sheet_driver_status layout under a ConstraintLayout root: an
 * image button, a state button and two text views. inflate inflates the layout, adds it to a
 * parent only on request and hands the root to bind. bind looks up the four views in a fixed order
 * and constructs the binding only once all of them are found.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class BottomSheetDriverStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton image;

  @NonNull
  public final MaterialButton stateButton;

  @NonNull
  public final MaterialTextView stateText;

  @NonNull
  public final MaterialTextView title;

  private BottomSheetDriverStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton image, @NonNull MaterialButton stateButton,
      @NonNull MaterialTextView stateText, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.stateButton = stateButton;
    this.stateText = stateText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDriverStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDriverStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_driver_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDriverStatusBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be named in the error.
    int id;
    // Lookups run in the order image, state_button, state_text, title, and the first null result
    // ends the block with id still set to that ID. For example, a layout with no state_text
    // reaches the throw naming state_text, even if title is also absent.
    missingId: {
      id = R.id.image;
      ImageButton image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.state_button;
      MaterialButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = R.id.state_text;
      MaterialTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetDriverStatusBinding((ConstraintLayout) rootView, image, stateButton,
          stateText, title);
    }
    // getResourceName turns the numeric ID back into its resource name so the message is readable.
    // The NullPointerException signals that the layout does not match this binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
