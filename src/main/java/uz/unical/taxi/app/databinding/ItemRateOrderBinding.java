/*
 * Wraps the item_rate_order layout, rooted in a ConstraintLayout, and exposes its rate button, a
 * text view and a RatingBar as typed fields. inflate builds the tree from the layout resource and
 * delegates to bind, which looks the three views up in order and throws if any is absent, so a
 * binding never holds a null field.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ItemRateOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton rateButton;

  @NonNull
  public final MaterialTextView rateRider;

  /**
   * A framework RatingBar rather than a Material component; bind assigns its lookup to this type,
   * so the view under rating_bar must be one.
   */
  @NonNull
  public final RatingBar ratingBar;

  private ItemRateOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton rateButton, @NonNull MaterialTextView rateRider,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.rateButton = rateButton;
    this.rateRider = rateRider;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams derived from a container; the
    // three-argument form with the target ViewGroup lets the inflater build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rate_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRateOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rate_button;
      MaterialButton rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rate_rider;
      MaterialTextView rateRider = ViewBindings.findChildViewById(rootView, id);
      if (rateRider == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The cast is not checked beforehand: a root that is not a ConstraintLayout fails here with
      // ClassCastException after all three lookups passed.
      return new ItemRateOrderBinding((ConstraintLayout) rootView, rateButton, rateRider,
          ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
