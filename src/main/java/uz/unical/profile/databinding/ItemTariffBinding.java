/*
 * Binds an item_tariff row: a CustomSwitch and two texts, header_title and sub_title, inside a
 * ConstraintLayout root. FeatureAdapter inflates one for each holder it creates and passes it to
 * FeatureVH. bind resolves the children in the order switch, header, sub title, and throws naming
 * the first one that is absent.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import uz.unical.core.ui.custom.CustomSwitch;

import uz.unical.profile.R;

/**
 * Bindings for item_tariff.
 */
public final class ItemTariffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSwitch customSwitch;

  @NonNull
  public final MaterialTextView headerTitle;

  @NonNull
  public final MaterialTextView subTitle;

  private ItemTariffBinding(@NonNull ConstraintLayout rootView, @NonNull CustomSwitch customSwitch,
      @NonNull MaterialTextView headerTitle, @NonNull MaterialTextView subTitle) {
    this.rootView = rootView;
    this.customSwitch = customSwitch;
    this.headerTitle = headerTitle;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // FeatureAdapter calls this with attachToParent false, so the row is not added here. The
    // parent only decides its layout params.
    View root = inflater.inflate(R.layout.item_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTariffBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup so that after a break it names the child that failed.
    // For instance, if the switch and header are found but sub_title is not, the message ends with
    // the sub_title resource name.
    missingId: {
      id = R.id.custom_switch;
      CustomSwitch customSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customSwitch == null) {
        break missingId;
      }

      id = R.id.header_title;
      MaterialTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      MaterialTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // All three children are non-null at this point, which matches the fields' @NonNull marks.
      return new ItemTariffBinding((ConstraintLayout) rootView, customSwitch, headerTitle,
          subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
