/*
 * Holds typed references to the dialog_confirm_photo layout: an ImageView and two buttons,
 * negative and positive. inflate inflates the layout, attaches it only when asked, and passes the
 * root to bind. bind resolves the three children in order and throws a NullPointerException naming
 * the first missing id, so a returned binding never holds a null view.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uz.unical.profile.R;

/**
 * Bindings for dialog_confirm_photo.
 */
public final class DialogConfirmPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton negative;

  @NonNull
  public final MaterialButton positive;

  private DialogConfirmPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull MaterialButton negative, @NonNull MaterialButton positive) {
    this.rootView = rootView;
    this.image = image;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false returns the root itself while still applying the parent's layout params; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so after a break it names the missing child. With both
    // buttons absent, for example, negative is reported.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.negative;
      MaterialButton negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      MaterialButton positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with a
      // ClassCastException.
      return new DialogConfirmPhotoBinding((LinearLayout) rootView, image, negative, positive);
    }
    // The numeric id becomes a resource name, such as package:id/positive, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
