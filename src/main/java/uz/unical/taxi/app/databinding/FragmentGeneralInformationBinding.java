/*
 * Holds typed references to the views of the general information screen: a scroll root with an app
 * bar, a toolbar, a confirm button, two detail labels and three recycler lists. Callers get an
 * instance from either inflate overload or by passing an already inflated root to bind. Both
 * routes end in bind, which looks up each child by id and throws a NullPointerException naming the
 * first one it cannot find. The constructor is private, so every instance carries all eight
 * references non-null.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class FragmentGeneralInformationBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the given view to NestedScrollView, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialTextView detailOfCarTv;

  @NonNull
  public final MaterialTextView detailOfLicense;

  @NonNull
  public final RecyclerView recyclerCredential;

  @NonNull
  public final RecyclerView recyclerDetailCar;

  @NonNull
  public final RecyclerView recyclerDetailLicense;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only called from bind after every lookup has succeeded, which is what lets the fields be
   * declared non-null.
   */
  private FragmentGeneralInformationBinding(@NonNull NestedScrollView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton confirmButton,
      @NonNull MaterialTextView detailOfCarTv, @NonNull MaterialTextView detailOfLicense,
      @NonNull RecyclerView recyclerCredential, @NonNull RecyclerView recyclerDetailCar,
      @NonNull RecyclerView recyclerDetailLicense, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.confirmButton = confirmButton;
    this.detailOfCarTv = detailOfCarTv;
    this.detailOfLicense = detailOfLicense;
    this.recyclerCredential = recyclerCredential;
    this.recyclerDetailCar = recyclerDetailCar;
    this.recyclerDetailLicense = recyclerDetailLicense;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below. With true, LayoutInflater would return the parent
    // instead of the layout root, and bind would then search and cast the wrong view. The parent,
    // when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_general_information, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralInformationBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so when a break leaves the labeled block
    // it names the view that was not found.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.detail_of_car_tv;
      MaterialTextView detailOfCarTv = ViewBindings.findChildViewById(rootView, id);
      if (detailOfCarTv == null) {
        break missingId;
      }

      id = R.id.detail_of_license;
      MaterialTextView detailOfLicense = ViewBindings.findChildViewById(rootView, id);
      if (detailOfLicense == null) {
        break missingId;
      }

      id = R.id.recycler_credential;
      RecyclerView recyclerCredential = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCredential == null) {
        break missingId;
      }

      id = R.id.recycler_detail_car;
      RecyclerView recyclerDetailCar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDetailCar == null) {
        break missingId;
      }

      id = R.id.recycler_detail_license;
      RecyclerView recyclerDetailLicense = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDetailLicense == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new FragmentGeneralInformationBinding((NestedScrollView) rootView, appBarLayout,
          confirmButton, detailOfCarTv, detailOfLicense, recyclerCredential, recyclerDetailCar,
          recyclerDetailLicense, toolbar);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. An id
    // the resources do not know would throw here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
