/*
 * Binds the fragment_detail_license layout to an object with one final field for each of thirteen
 * child views. The inflate overloads inflate that layout, optionally add the root to a parent, and
 * hand the root to bind. bind checks each child ID in turn and builds the object only if none is
 * missing. Otherwise it throws at the first gap, naming that ID. Callers reach the views through
 * the public fields and the tree's top through getRoot.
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

public final class FragmentDetailLicenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The expiring date, issuing country and issuing date fields each come with a TextInputLayout
   * field under a separate ID, and bind needs both views of every pair.
   */
  @NonNull
  public final MaterialAutoCompleteTextView expiringDateTv;

  @NonNull
  public final TextInputLayout expiringDateTvLayout;

  @NonNull
  public final MaterialAutoCompleteTextView issuingCountryTv;

  @NonNull
  public final TextInputLayout issuingCountryTvLayout;

  @NonNull
  public final MaterialAutoCompleteTextView issuingDateTv;

  @NonNull
  public final TextInputLayout issuingDateTvLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextInputEditText serialNumberEdt;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private constructor that bind calls once every lookup has passed; it performs no checks of its
   * own.
   */
  private FragmentDetailLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialAutoCompleteTextView expiringDateTv,
      @NonNull TextInputLayout expiringDateTvLayout,
      @NonNull MaterialAutoCompleteTextView issuingCountryTv,
      @NonNull TextInputLayout issuingCountryTvLayout,
      @NonNull MaterialAutoCompleteTextView issuingDateTv,
      @NonNull TextInputLayout issuingDateTvLayout, @NonNull MaterialButton nextButton,
      @NonNull TextInputEditText serialNumberEdt, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialToolbar toolbar, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.expiringDateTv = expiringDateTv;
    this.expiringDateTvLayout = expiringDateTvLayout;
    this.issuingCountryTv = issuingCountryTv;
    this.issuingCountryTvLayout = issuingCountryTvLayout;
    this.issuingDateTv = issuingDateTv;
    this.issuingDateTvLayout = issuingDateTvLayout;
    this.nextButton = nextButton;
    this.serialNumberEdt = serialNumberEdt;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Returns the root field as stored, the same object each time.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params come from a container and nothing is attached.
   */
  @NonNull
  public static FragmentDetailLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because parent.addView is called directly.
   */
  @NonNull
  public static FragmentDetailLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view and not the parent; the
    // parent still lets the inflater build layout params, and attaching follows separately.
    View root = inflater.inflate(R.layout.fragment_detail_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When root was attached above and a child is missing, the exception comes after the attach,
    // leaving root inside parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere. Every lookup runs before the ConstraintLayout cast, so
   * ClassCastException can only come after all thirteen children are found.
   */
  @NonNull
  public static FragmentDetailLicenseBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and left untouched on break, so it always names the failed
    // view. For example, if expiring_date_tv is found but expiring_date_tv_layout is not, id holds
    // R.id.expiring_date_tv_layout and the issuing_country_tv lookup is skipped.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.expiring_date_tv;
      MaterialAutoCompleteTextView expiringDateTv = ViewBindings.findChildViewById(rootView, id);
      if (expiringDateTv == null) {
        break missingId;
      }

      id = R.id.expiring_date_tv_layout;
      TextInputLayout expiringDateTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiringDateTvLayout == null) {
        break missingId;
      }

      id = R.id.issuing_country_tv;
      MaterialAutoCompleteTextView issuingCountryTv = ViewBindings.findChildViewById(rootView, id);
      if (issuingCountryTv == null) {
        break missingId;
      }

      id = R.id.issuing_country_tv_layout;
      TextInputLayout issuingCountryTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (issuingCountryTvLayout == null) {
        break missingId;
      }

      id = R.id.issuing_date_tv;
      MaterialAutoCompleteTextView issuingDateTv = ViewBindings.findChildViewById(rootView, id);
      if (issuingDateTv == null) {
        break missingId;
      }

      id = R.id.issuing_date_tv_layout;
      TextInputLayout issuingDateTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (issuingDateTvLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.serial_number_edt;
      TextInputEditText serialNumberEdt = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberEdt == null) {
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

      // Reached only with all thirteen views non-null.
      return new FragmentDetailLicenseBinding((ConstraintLayout) rootView, appBarLayout,
          expiringDateTv, expiringDateTvLayout, issuingCountryTv, issuingCountryTvLayout,
          issuingDateTv, issuingDateTvLayout, nextButton, serialNumberEdt, titleLabel, toolbar,
          view1, view2);
    }
    // getResourceName gives the package:type/entry form of the failing ID, or throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
