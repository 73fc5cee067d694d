/*
 * Binds the fragment_driver_license layout: three image views, a save button and a toolbar, each
 * exposed as a final field. The inflate overloads create the views and defer to bind. bind
 * resolves the five children in a fixed order and produces a binding only when all exist. The
 * first one missing in that order is reported through a NullPointerException carrying its resource
 * name.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uz.unical.profile.R;

/**
 * Bindings for fragment_driver_license.
 */
public final class FragmentDriverLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three ImageView fields. Each must be present in the layout, or bind throws instead of
   * returning.
   */
  @NonNull
  public final ImageView backOfTheLicense;

  @NonNull
  public final ImageView frontOfTheLicense;

  @NonNull
  public final ImageView pictureHoldingLicense;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * All parameters come from bind after successful lookups; the fields are final and assigned once
   * here.
   */
  private FragmentDriverLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backOfTheLicense, @NonNull ImageView frontOfTheLicense,
      @NonNull ImageView pictureHoldingLicense, @NonNull MaterialButton saveButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.backOfTheLicense = backOfTheLicense;
    this.frontOfTheLicense = frontOfTheLicense;
    this.pictureHoldingLicense = pictureHoldingLicense;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriverLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even without attaching, passing parent lets the inflater build layout parameters for the
    // root that match that parent.
    View root = inflater.inflate(R.layout.fragment_driver_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverLicenseBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below stores its id first, so whichever one returns null leaves id pointing at
    // the absent view when the break exits the block.
    missingId: {
      id = R.id.back_of_the_license;
      ImageView backOfTheLicense = ViewBindings.findChildViewById(rootView, id);
      if (backOfTheLicense == null) {
        break missingId;
      }

      id = R.id.front_of_the_license;
      ImageView frontOfTheLicense = ViewBindings.findChildViewById(rootView, id);
      if (frontOfTheLicense == null) {
        break missingId;
      }

      id = R.id.picture_holding_license;
      ImageView pictureHoldingLicense = ViewBindings.findChildViewById(rootView, id);
      if (pictureHoldingLicense == null) {
        break missingId;
      }

      // The save button is resolved after the three images, so a missing image is reported before
      // a missing button.
      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The five found children are passed in lookup order. The cast assumes the root element is a
      // LinearLayout.
      return new FragmentDriverLicenseBinding((LinearLayout) rootView, backOfTheLicense,
          frontOfTheLicense, pictureHoldingLicense, saveButton, toolbar);
    }
    // For example, if only picture_holding_license is absent, the first two lookups pass and the
    // message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
