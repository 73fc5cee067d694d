/*
 * Inflates item_order_active, a MaterialCardView root holding twelve named views. Eight are text
 * views: comment, destination, location, locationLabel, name, orderTime, paymentAmount and
 * paymentType. There are also two MaterialDividers and two LinearLayoutCompat containers for the
 * comment and destination parts. inflate builds the tree and passes it to bind, which resolves all
 * twelve ids in a fixed order and stops at the first one missing. The result holds final
 * references, so callers fill the card through fields without further lookups.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ItemOrderActiveBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Public fields are final and set once in the constructor, in the same order in which bind
   * checks their ids.
   */
  @NonNull
  public final MaterialTextView comment;

  @NonNull
  public final MaterialDivider commentDivider;

  @NonNull
  public final LinearLayoutCompat commentLayout;

  @NonNull
  public final MaterialTextView destination;

  @NonNull
  public final MaterialDivider destinationDivider;

  @NonNull
  public final LinearLayoutCompat destinationLayout;

  @NonNull
  public final MaterialTextView location;

  @NonNull
  public final MaterialTextView locationLabel;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final MaterialTextView orderTime;

  @NonNull
  public final MaterialTextView paymentAmount;

  @NonNull
  public final MaterialTextView paymentType;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ItemOrderActiveBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView comment, @NonNull MaterialDivider commentDivider,
      @NonNull LinearLayoutCompat commentLayout, @NonNull MaterialTextView destination,
      @NonNull MaterialDivider destinationDivider, @NonNull LinearLayoutCompat destinationLayout,
      @NonNull MaterialTextView location, @NonNull MaterialTextView locationLabel,
      @NonNull MaterialTextView name, @NonNull MaterialTextView orderTime,
      @NonNull MaterialTextView paymentAmount, @NonNull MaterialTextView paymentType) {
    this.rootView = rootView;
    this.comment = comment;
    this.commentDivider = commentDivider;
    this.commentLayout = commentLayout;
    this.destination = destination;
    this.destinationDivider = destinationDivider;
    this.destinationLayout = destinationLayout;
    this.location = location;
    this.locationLabel = locationLabel;
    this.name = name;
    this.orderTime = orderTime;
    this.paymentAmount = paymentAmount;
    this.paymentType = paymentType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below does any attaching and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_order_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderActiveBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so if both destination and name are missing, the message names
      // destination because it is checked first.
      id = R.id.comment;
      MaterialTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      // This id is camelCase while some later ones, such as location_label, use snake_case; each
      // must match the layout's id exactly, or bind throws.
      id = R.id.commentDivider;
      MaterialDivider commentDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayoutCompat commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.destination;
      MaterialTextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.destinationDivider;
      MaterialDivider destinationDivider = ViewBindings.findChildViewById(rootView, id);
      if (destinationDivider == null) {
        break missingId;
      }

      id = R.id.destinationLayout;
      LinearLayoutCompat destinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationLayout == null) {
        break missingId;
      }

      id = R.id.location;
      MaterialTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // The snake_case id maps to the camelCase field locationLabel.
      id = R.id.location_label;
      MaterialTextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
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

      // Eight arguments share the MaterialTextView type, so swapping two would still compile but
      // would fill the wrong views; the order must follow the constructor's parameters.
      return new ItemOrderActiveBinding((MaterialCardView) rootView, comment, commentDivider,
          commentLayout, destination, destinationDivider, destinationLayout, location, locationLabel,
          name, orderTime, paymentAmount, paymentType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown name comes from the last id assigned, which is the first view found missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
