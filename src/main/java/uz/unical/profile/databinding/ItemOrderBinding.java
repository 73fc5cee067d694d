/*
 * Holds typed references to the ten child views of the item_order layout, whose root is a
 * MaterialCardView: nine text views and a LinearLayout named linear. Both inflate overloads end in
 * bind, which resolves the ten ids one after another and constructs the holder only when all of
 * them are present. If any one is missing from the layout, bind throws and names that id, so once
 * an instance exists every field can be used without null checks.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for item_order.
 */
public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView destination;

  @NonNull
  public final MaterialTextView distance;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final MaterialTextView location;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final MaterialTextView orderTime;

  @NonNull
  public final MaterialTextView paymentAmount;

  @NonNull
  public final MaterialTextView paymentType;

  @NonNull
  public final MaterialTextView shareAmount;

  @NonNull
  public final MaterialTextView userRate;

  /**
   * The arguments follow the same order as the fields and the lookups in bind; the private access
   * means instances come only from bind.
   */
  private ItemOrderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView destination, @NonNull MaterialTextView distance,
      @NonNull LinearLayout linear, @NonNull MaterialTextView location,
      @NonNull MaterialTextView name, @NonNull MaterialTextView orderTime,
      @NonNull MaterialTextView paymentAmount, @NonNull MaterialTextView paymentType,
      @NonNull MaterialTextView shareAmount, @NonNull MaterialTextView userRate) {
    this.rootView = rootView;
    this.destination = destination;
    this.distance = distance;
    this.linear = linear;
    this.location = location;
    this.name = name;
    this.orderTime = orderTime;
    this.paymentAmount = paymentAmount;
    this.paymentType = paymentType;
    this.shareAmount = shareAmount;
    this.userRate = userRate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root is neither given
    // container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in alphabetical order of the ids, which also fixes which id is reported
      // when several are missing. For example, with both distance and name absent, the break after
      // distance fires first and the message names distance.
      id = R.id.destination;
      MaterialTextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.distance;
      MaterialTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // linear must be a LinearLayout. A view with this id of another type fails with a
      // ClassCastException when the generic lookup result is assigned.
      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.location;
      MaterialTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_time;
      MaterialTextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.payment_amount;
      MaterialTextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.payment_type;
      MaterialTextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.share_amount;
      MaterialTextView shareAmount = ViewBindings.findChildViewById(rootView, id);
      if (shareAmount == null) {
        break missingId;
      }

      id = R.id.user_rate;
      MaterialTextView userRate = ViewBindings.findChildViewById(rootView, id);
      if (userRate == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views; the root is cast to
      // MaterialCardView.
      return new ItemOrderBinding((MaterialCardView) rootView, destination, distance, linear,
          location, name, orderTime, paymentAmount, paymentType, shareAmount, userRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
