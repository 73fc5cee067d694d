/*
 * Provides typed access to the views of the fragment_create_order layout, whose root is a
 * LinearLayout. inflate creates the view tree and passes its root to bind. bind finds twelve
 * required child views by id, in a fixed order, and either builds a holder around them or throws a
 * NullPointerException naming the first absent view. After that, callers use the public final
 * fields and getRoot directly, without searching the tree again.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uz.unical.taxi.app.R;

/**
 * Holders are built only by bind, so each field is non-null and refers to the view found at bind
 * time.
 */
public final class FragmentCreateOrderBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the view it is given to LinearLayout, so any other
   * root class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextInputEditText commentField;

  @NonNull
  public final TextInputLayout commentFieldLayout;

  @NonNull
  public final MaterialButton createButton;

  /**
   * Declared as a TextInputLayout, so the view with id field_name_number must be of that type; a
   * different class throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextInputLayout fieldNameNumber;

  @NonNull
  public final TextInputEditText myLocationField;

  @NonNull
  public final TextInputLayout myLocationFieldLayout;

  @NonNull
  public final TextInputEditText nameField;

  @NonNull
  public final TextInputLayout nameFieldLayout;

  @NonNull
  public final TextInputEditText phoneNumberField;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance has passed through the lookups in bind.
   */
  private FragmentCreateOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextInputEditText commentField,
      @NonNull TextInputLayout commentFieldLayout, @NonNull MaterialButton createButton,
      @NonNull TextInputLayout fieldNameNumber, @NonNull TextInputEditText myLocationField,
      @NonNull TextInputLayout myLocationFieldLayout, @NonNull TextInputEditText nameField,
      @NonNull TextInputLayout nameFieldLayout, @NonNull TextInputEditText phoneNumberField,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.commentField = commentField;
    this.commentFieldLayout = commentFieldLayout;
    this.createButton = createButton;
    this.fieldNameNumber = fieldNameNumber;
    this.myLocationField = myLocationField;
    this.myLocationFieldLayout = myLocationFieldLayout;
    this.nameField = nameField;
    this.nameFieldLayout = nameFieldLayout;
    this.phoneNumberField = phoneNumberField;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root stays detached and gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case; parent, when given, only provides layout parameters. If the
    // inflater attached the root itself, it would return parent instead of the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_create_order, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return with id still set to the lookup that failed. For example,
    // if only phone_number_field is missing, nine lookups succeed and the tenth breaks with id
    // equal to R.id.phone_number_field; tab_layout and toolbar are not checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.comment_field;
      TextInputEditText commentField = ViewBindings.findChildViewById(rootView, id);
      if (commentField == null) {
        break missingId;
      }

      id = R.id.comment_field_layout;
      TextInputLayout commentFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentFieldLayout == null) {
        break missingId;
      }

      id = R.id.create_button;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.field_name_number;
      TextInputLayout fieldNameNumber = ViewBindings.findChildViewById(rootView, id);
      if (fieldNameNumber == null) {
        break missingId;
      }

      id = R.id.my_location_field;
      TextInputEditText myLocationField = ViewBindings.findChildViewById(rootView, id);
      if (myLocationField == null) {
        break missingId;
      }

      id = R.id.my_location_field_layout;
      TextInputLayout myLocationFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (myLocationFieldLayout == null) {
        break missingId;
      }

      id = R.id.name_field;
      TextInputEditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.name_field_layout;
      TextInputLayout nameFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameFieldLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_field;
      TextInputEditText phoneNumberField = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberField == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new FragmentCreateOrderBinding((LinearLayout) rootView, appBarLayout, commentField,
          commentFieldLayout, createButton, fieldNameNumber, myLocationField, myLocationFieldLayout,
          nameField, nameFieldLayout, phoneNumberField, tabLayout, toolbar);
    }
    // Converts the failing numeric id into a package:type/entry resource name for the message;
    // getResourceName throws if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, so a layout lacking several of these views shows
    // them one at a time as each is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
