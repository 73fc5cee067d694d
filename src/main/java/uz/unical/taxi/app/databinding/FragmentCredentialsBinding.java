/*
 * Wraps the views of the fragment_credentials layout in one object, with a typed, non-null field
 * for each of fourteen child views. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up every child ID in a fixed order and calls the private constructor
 * only after all of them are found, so no instance ever has a field unset. A missing ID makes bind
 * throw instead of returning a partial object. getRoot returns the ConstraintLayout under which
 * every other field was found.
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

public final class FragmentCredentialsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * countryBornTv and countryBornTvLayout use separate IDs, so the layout must contain both views
   * or bind fails.
   */
  @NonNull
  public final MaterialAutoCompleteTextView countryBornTv;

  @NonNull
  public final TextInputLayout countryBornTvLayout;

  @NonNull
  public final TextInputEditText dateOfBirthTv;

  @NonNull
  public final TextInputEditText firstNameEdt;

  @NonNull
  public final TextInputEditText lastNameEdt;

  @NonNull
  public final TextInputEditText middleNameEdt;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextInputEditText pinflEdt;

  @NonNull
  public final TextInputEditText tinEdt;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way to create an instance; it passes references it has already
   * null-checked, and this constructor just stores them.
   */
  private FragmentCredentialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialAutoCompleteTextView countryBornTv,
      @NonNull TextInputLayout countryBornTvLayout, @NonNull TextInputEditText dateOfBirthTv,
      @NonNull TextInputEditText firstNameEdt, @NonNull TextInputEditText lastNameEdt,
      @NonNull TextInputEditText middleNameEdt, @NonNull MaterialButton nextButton,
      @NonNull TextInputEditText pinflEdt, @NonNull TextInputEditText tinEdt,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialToolbar toolbar, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.countryBornTv = countryBornTv;
    this.countryBornTvLayout = countryBornTvLayout;
    this.dateOfBirthTv = dateOfBirthTv;
    this.firstNameEdt = firstNameEdt;
    this.lastNameEdt = lastNameEdt;
    this.middleNameEdt = middleNameEdt;
    this.nextButton = nextButton;
    this.pinflEdt = pinflEdt;
    this.tinEdt = tinEdt;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Implements ViewBinding by returning the stored root field, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build the root's layout params from;
   * use the three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. The parent is given only so the inflater can build layout params.
    // Attaching is done by hand below, so root stays the layout's own root and not the parent the
    // inflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws after root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * May be called on a root that was inflated elsewhere. If the root is not a ConstraintLayout,
   * the cast in the return throws ClassCastException, and only after all lookups pass.
   */
  @NonNull
  public static FragmentCredentialsBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, its ID is stored in id, and any null result breaks out with that ID
    // still set. The code after the block then knows which view was missing. For example, if
    // appBarLayout is found but country_born_tv is not, id stays R.id.country_born_tv and the
    // later lookups never run.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.country_born_tv;
      MaterialAutoCompleteTextView countryBornTv = ViewBindings.findChildViewById(rootView, id);
      if (countryBornTv == null) {
        break missingId;
      }

      id = R.id.country_born_tv_layout;
      TextInputLayout countryBornTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryBornTvLayout == null) {
        break missingId;
      }

      id = R.id.date_of_birth_tv;
      TextInputEditText dateOfBirthTv = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthTv == null) {
        break missingId;
      }

      id = R.id.first_name_edt;
      TextInputEditText firstNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdt == null) {
        break missingId;
      }

      id = R.id.last_name_edt;
      TextInputEditText lastNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdt == null) {
        break missingId;
      }

      id = R.id.middle_name_edt;
      TextInputEditText middleNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (middleNameEdt == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pinfl_edt;
      TextInputEditText pinflEdt = ViewBindings.findChildViewById(rootView, id);
      if (pinflEdt == null) {
        break missingId;
      }

      id = R.id.tin_edt;
      TextInputEditText tinEdt = ViewBindings.findChildViewById(rootView, id);
      if (tinEdt == null) {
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

      // Reached only when all fourteen lookups returned non-null.
      return new FragmentCredentialsBinding((ConstraintLayout) rootView, appBarLayout,
          countryBornTv, countryBornTvLayout, dateOfBirthTv, firstNameEdt, lastNameEdt,
          middleNameEdt, nextButton, pinflEdt, tinEdt, titleLabel, toolbar, view1, view2);
    }
    // getResourceName turns the int ID into its package:type/entry name; it throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
