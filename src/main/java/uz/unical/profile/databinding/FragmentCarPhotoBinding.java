/*
 * Binds the fragment_car_photo layout: seven image views, a save button and a toolbar, giving each
 * one a final field. inflate creates the view tree and delegates to bind. bind resolves all nine
 * children in alphabetical field order and either returns a binding over them or throws, naming
 * the first missing id. The binding keeps no other state, so it always points at the views it was
 * built from.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import uz.unical.profile.R;

/**
 * Bindings for fragment_car_photo.
 */
public final class FragmentCarPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Together with the other ShapeableImageView fields, this is one of seven image slots. All
   * seven, plus the button and toolbar, must exist in the layout for bind to succeed.
   */
  @NonNull
  public final ShapeableImageView pictureBackOfCar;

  @NonNull
  public final ShapeableImageView pictureFrontOfCar;

  @NonNull
  public final ShapeableImageView pictureLeftOfCar;

  @NonNull
  public final ShapeableImageView pictureOfCarTrunk;

  @NonNull
  public final ShapeableImageView pictureRightOfCar;

  @NonNull
  public final ShapeableImageView pictureTakenInsideCar;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ShapeableImageView sittingInTheCar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes the nine found children in the same order bind looks them up, so adding a view means
   * updating the fields, this parameter list, the assignments and the call in bind together.
   */
  private FragmentCarPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView pictureBackOfCar, @NonNull ShapeableImageView pictureFrontOfCar,
      @NonNull ShapeableImageView pictureLeftOfCar, @NonNull ShapeableImageView pictureOfCarTrunk,
      @NonNull ShapeableImageView pictureRightOfCar,
      @NonNull ShapeableImageView pictureTakenInsideCar, @NonNull MaterialButton saveButton,
      @NonNull ShapeableImageView sittingInTheCar, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.pictureBackOfCar = pictureBackOfCar;
    this.pictureFrontOfCar = pictureFrontOfCar;
    this.pictureLeftOfCar = pictureLeftOfCar;
    this.pictureOfCarTrunk = pictureOfCarTrunk;
    this.pictureRightOfCar = pictureRightOfCar;
    this.pictureTakenInsideCar = pictureTakenInsideCar;
    this.saveButton = saveButton;
    this.sittingInTheCar = sittingInTheCar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for placing
    // getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; only the branch below adds the root to parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_car_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarPhotoBinding bind(@NonNull View rootView) {
    int id;
    // All nine lookups share one exit: a null result at any step breaks out of this block, and
    // nothing after it runs.
    missingId: {
      id = R.id.picture_back_of_car;
      ShapeableImageView pictureBackOfCar = ViewBindings.findChildViewById(rootView, id);
      if (pictureBackOfCar == null) {
        break missingId;
      }

      id = R.id.picture_front_of_car;
      ShapeableImageView pictureFrontOfCar = ViewBindings.findChildViewById(rootView, id);
      if (pictureFrontOfCar == null) {
        break missingId;
      }

      id = R.id.picture_left_of_car;
      ShapeableImageView pictureLeftOfCar = ViewBindings.findChildViewById(rootView, id);
      if (pictureLeftOfCar == null) {
        break missingId;
      }

      id = R.id.picture_of_car_trunk;
      ShapeableImageView pictureOfCarTrunk = ViewBindings.findChildViewById(rootView, id);
      if (pictureOfCarTrunk == null) {
        break missingId;
      }

      id = R.id.picture_right_of_car;
      ShapeableImageView pictureRightOfCar = ViewBindings.findChildViewById(rootView, id);
      if (pictureRightOfCar == null) {
        break missingId;
      }

      id = R.id.picture_taken_inside_car;
      ShapeableImageView pictureTakenInsideCar = ViewBindings.findChildViewById(rootView, id);
      if (pictureTakenInsideCar == null) {
        break missingId;
      }

      // The button sits between image lookups because the order is alphabetical by field name, not
      // by position in the layout.
      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sitting_in_the_car;
      ShapeableImageView sittingInTheCar = ViewBindings.findChildViewById(rootView, id);
      if (sittingInTheCar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast then assumes the root element is
      // a LinearLayout.
      return new FragmentCarPhotoBinding((LinearLayout) rootView, pictureBackOfCar,
          pictureFrontOfCar, pictureLeftOfCar, pictureOfCarTrunk, pictureRightOfCar,
          pictureTakenInsideCar, saveButton, sittingInTheCar, toolbar);
    }
    // If, say, only the trunk image is missing, four lookups pass, id stays at
    // R.id.picture_of_car_trunk and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
