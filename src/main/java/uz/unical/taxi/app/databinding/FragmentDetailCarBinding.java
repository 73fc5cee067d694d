/*
 * Gathers the fifteen child views of the fragment_detail_car layout into final, non-null fields on
 * one object. Control always ends in bind, whether it comes from one of the inflate overloads or
 * from a caller with an existing root. bind looks up each ID in order, stops at the first miss,
 * and throws an exception that names the missing view. Only when every lookup succeeds does it
 * pass the references to the private constructor. Each instance therefore holds a full, fixed set
 * of views for one inflated tree, with getRoot returning that tree's top.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class FragmentDetailCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * brandTv, modelTv and manafacturedDateTv are each paired with a TextInputLayout field that has
   * its own ID, and bind requires both views of each pair.
   */
  @NonNull
  public final MaterialAutoCompleteTextView brandTv;

  @NonNull
  public final TextInputLayout brandTvLayout;

  @NonNull
  public final TextInputEditText colorEdt;

  @NonNull
  public final MaterialAutoCompleteTextView manafacturedDateTv;

  @NonNull
  public final TextInputLayout manafacturedDateTvLayout;

  @NonNull
  public final MaterialAutoCompleteTextView modelTv;

  @NonNull
  public final TextInputLayout modelTvLayout;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Looked up by R.id.numberEdt, an ID named exactly like this field, unlike the snake_case IDs of
   * the other fields.
   */
  @NonNull
  public final TextInputEditText numberEdt;

  @NonNull
  public final TextInputEditText numberOfSeatsEdt;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private FragmentDetailCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialAutoCompleteTextView brandTv,
      @NonNull TextInputLayout brandTvLayout, @NonNull TextInputEditText colorEdt,
      @NonNull MaterialAutoCompleteTextView manafacturedDateTv,
      @NonNull TextInputLayout manafacturedDateTvLayout,
      @NonNull MaterialAutoCompleteTextView modelTv, @NonNull TextInputLayout modelTvLayout,
      @NonNull MaterialButton nextButton, @NonNull TextInputEditText numberEdt,
      @NonNull TextInputEditText numberOfSeatsEdt, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialToolbar toolbar, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.brandTv = brandTv;
    this.brandTvLayout = brandTvLayout;
    this.colorEdt = colorEdt;
    this.manafacturedDateTv = manafacturedDateTv;
    this.manafacturedDateTvLayout = manafacturedDateTvLayout;
    this.modelTv = modelTv;
    this.modelTvLayout = modelTvLayout;
    this.nextButton = nextButton;
    this.numberEdt = numberEdt;
    this.numberOfSeatsEdt = numberOfSeatsEdt;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Returns the stored root unchanged; every child field lies beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static FragmentDetailCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static FragmentDetailCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself, which bind needs;
    // parent only supplies layout params here, and any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_detail_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child view throws only here, after root may already be in parent.
    return bind(root);
  }

  /**
   * Works on any root view. Child lookups happen before the ConstraintLayout cast, so a wrong root
   * class is reported only once all fifteen IDs are found.
   */
  @NonNull
  public static FragmentDetailCarBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before the lookup, so breaking out on a null leaves id naming
    // the first missing view. For example, with brand_tv present but brand_tv_layout absent, id
    // ends as R.id.brand_tv_layout, and color_edt and later IDs are never looked up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.brand_tv;
      MaterialAutoCompleteTextView brandTv = ViewBindings.findChildViewById(rootView, id);
      if (brandTv == null) {
        break missingId;
      }

      id = R.id.brand_tv_layout;
      TextInputLayout brandTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandTvLayout == null) {
        break missingId;
      }

      id = R.id.color_edt;
      TextInputEditText colorEdt = ViewBindings.findChildViewById(rootView, id);
      if (colorEdt == null) {
        break missingId;
      }

      id = R.id.manafactured_date_tv;
      MaterialAutoCompleteTextView manafacturedDateTv = ViewBindings.findChildViewById(rootView, id);
      if (manafacturedDateTv == null) {
        break missingId;
      }

      id = R.id.manafactured_date_tv_layout;
      TextInputLayout manafacturedDateTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (manafacturedDateTvLayout == null) {
        break missingId;
      }

      id = R.id.model_tv;
      MaterialAutoCompleteTextView modelTv = ViewBindings.findChildViewById(rootView, id);
      if (modelTv == null) {
        break missingId;
      }

      id = R.id.model_tv_layout;
      TextInputLayout modelTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelTvLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.numberEdt;
      TextInputEditText numberEdt = ViewBindings.findChildViewById(rootView, id);
      if (numberEdt == null) {
        break missingId;
      }

      id = R.id.number_of_seats_edt;
      TextInputEditText numberOfSeatsEdt = ViewBindings.findChildViewById(rootView, id);
      if (numberOfSeatsEdt == null) {
        break missingId;
      }

      id = R.id.title_label;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // All fifteen lookups succeeded, so the constructor gets only non-null views.
      return new FragmentDetailCarBinding((ConstraintLayout) rootView, appBarLayout, brandTv,
          brandTvLayout, colorEdt, manafacturedDateTv, manafacturedDateTvLayout, modelTv,
          modelTvLayout, nextButton, numberEdt, numberOfSeatsEdt, titleLabel, toolbar, view1,
          view2);
    }
    // Converts the failing int ID into its resource name for a readable message; an ID with no
    // name makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Always a NullPointerException for a missing view, with the resource name appended to a fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
