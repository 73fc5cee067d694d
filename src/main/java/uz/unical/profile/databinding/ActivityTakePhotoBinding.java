/*
 * Holds typed references to the views of the activity_take_photo layout: a camera PreviewView, a
 * mask image, a title, a step counter, and buttons for back, close, light, rotate and capture.
 * Callers get an instance through inflate, which inflates the layout and passes its root to bind,
 * or they call bind on a view that is already inflated. bind looks up each child by id and throws
 * a NullPointerException naming the first id it cannot find. getRoot returns the ConstraintLayout
 * root, for setContentView or for attaching elsewhere.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.unical.profile.R;

/**
 * Bindings for activity_take_photo.
 */
public final class ActivityTakePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageButton lightBtn;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final ImageButton rotateBtn;

  @NonNull
  public final TextView stepCount;

  @NonNull
  public final ImageButton takeImgBtn;

  @NonNull
  public final TextView title;

  private ActivityTakePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
      @NonNull ImageButton close, @NonNull ImageButton lightBtn, @NonNull ImageView mask,
      @NonNull PreviewView preview, @NonNull ImageButton rotateBtn, @NonNull TextView stepCount,
      @NonNull ImageButton takeImgBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.lightBtn = lightBtn;
    this.mask = mask;
    this.preview = preview;
    this.rotateBtn = rotateBtn;
    this.stepCount = stepCount;
    this.takeImgBtn = takeImgBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and never attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still gives the root the parent's layout params. The literal false makes
    // inflate return the root itself rather than the parent, and the root is added below only when
    // asked.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a lookup fails the break leaves id holding
    // the missing one. Lookups run in a fixed order and stop at the first miss, so a layout
    // missing both close and title reports close.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.light_btn;
      ImageButton lightBtn = ViewBindings.findChildViewById(rootView, id);
      if (lightBtn == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rotate_btn;
      ImageButton rotateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rotateBtn == null) {
        break missingId;
      }

      id = R.id.step_count;
      TextView stepCount = ViewBindings.findChildViewById(rootView, id);
      if (stepCount == null) {
        break missingId;
      }

      id = R.id.take_img_btn;
      ImageButton takeImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeImgBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityTakePhotoBinding((ConstraintLayout) rootView, back, close, lightBtn, mask,
          preview, rotateBtn, stepCount, takeImgBtn, title);
    }
    // Turns the numeric id into its resource name, in the form package:id/light_btn, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
