/*
 * Holds typed references to the phone login layout: a scroll root with a country code picker, a
 * phone input, error text, several labels, a number row and a continue button. Views come either
 * from inflating the layout or from an existing root passed to bind. bind looks up nine children
 * in a fixed order and throws a NullPointerException naming the first one that is absent. The
 * private constructor is reached only after all lookups succeed, so each public field is non-null
 * for the life of the object.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.hbb20.CountryCodePicker;

import uz.unical.taxi.app.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was passed to bind, cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * CountryCodePicker comes from the com.hbb20 library, not from the platform or Material
   * components.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialTextView errorMessagePhone;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final MaterialTextView materialTextView;

  @NonNull
  public final LinearLayout numberLayout;

  @NonNull
  public final MaterialTextView phoneNumberLabel;

  @NonNull
  public final MaterialTextView subtitleLabel;

  @NonNull
  public final MaterialTextView titleLabel;

  private FragmentLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull CountryCodePicker ccp, @NonNull MaterialButton continueButton,
      @NonNull MaterialTextView errorMessagePhone, @NonNull TextInputEditText etPhone,
      @NonNull MaterialTextView materialTextView, @NonNull LinearLayout numberLayout,
      @NonNull MaterialTextView phoneNumberLabel, @NonNull MaterialTextView subtitleLabel,
      @NonNull MaterialTextView titleLabel) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.continueButton = continueButton;
    this.errorMessagePhone = errorMessagePhone;
    this.etPhone = etPhone;
    this.materialTextView = materialTextView;
    this.numberLayout = numberLayout;
    this.phoneNumberLabel = phoneNumberLabel;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root itself. The parent, when
    // given, only provides layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Set before every lookup so that after a break it identifies the missing view. If several
    // views are missing, only the first in this order is reported.
    int id;
    missingId: {
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.error_message_phone;
      MaterialTextView errorMessagePhone = ViewBindings.findChildViewById(rootView, id);
      if (errorMessagePhone == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.number_layout;
      LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_label;
      MaterialTextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      MaterialTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.title_label;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // All nine lookups succeeded. The root cast fails with ClassCastException if the layout root
      // is not a NestedScrollView.
      return new FragmentLoginBinding((NestedScrollView) rootView, ccp, continueButton,
          errorMessagePhone, etPhone, materialTextView, numberLayout, phoneNumberLabel,
          subtitleLabel, titleLabel);
    }
    // Resolves the numeric id to its resource name so the exception text shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
