/*
 * Wraps the item_order_pending layout, whose root is a MaterialCardView, and keeps typed
 * references to seventeen of its descendant views so callers can read and set them without doing
 * their own lookups. Instances come only from the static factories. inflate builds the view tree
 * and passes its root to bind, and bind can also wrap a tree that already exists. bind resolves
 * each view in a fixed order and either constructs the binding with all of them or throws, so
 * every public field is non-null once an instance exists.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ItemOrderPendingBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind stores the view it was given here, cast to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final TextView appxTime;

  @NonNull
  public final MaterialTextView cityText;

  @NonNull
  public final MaterialTextView comment;

  @NonNull
  public final MaterialDivider commentDivider;

  @NonNull
  public final LinearLayoutCompat commentLayout;

  @NonNull
  public final MaterialTextView date;

  @NonNull
  public final MaterialTextView destination;

  @NonNull
  public final MaterialDivider destinationDivider;

  @NonNull
  public final LinearLayoutCompat destinationLayout;

  @NonNull
  public final TextView distance;

  @NonNull
  public final MaterialTextView location;

  @NonNull
  public final MaterialTextView locationLabel;

  @NonNull
  public final LinearLayoutCompat paymentAmount;

  @NonNull
  public final MaterialTextView plan;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final LinearLayoutCompat subHeaderLayout;

  /**
   * Private, so the factories below are the only way in and each argument has already passed
   * bind's null check.
   */
  private ItemOrderPendingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton acceptButton, @NonNull TextView appxTime,
      @NonNull MaterialTextView cityText, @NonNull MaterialTextView comment,
      @NonNull MaterialDivider commentDivider, @NonNull LinearLayoutCompat commentLayout,
      @NonNull MaterialTextView date, @NonNull MaterialTextView destination,
      @NonNull MaterialDivider destinationDivider, @NonNull LinearLayoutCompat destinationLayout,
      @NonNull TextView distance, @NonNull MaterialTextView location,
      @NonNull MaterialTextView locationLabel, @NonNull LinearLayoutCompat paymentAmount,
      @NonNull MaterialTextView plan, @NonNull MaterialTextView priceText,
      @NonNull LinearLayoutCompat subHeaderLayout) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.appxTime = appxTime;
    this.cityText = cityText;
    this.comment = comment;
    this.commentDivider = commentDivider;
    this.commentLayout = commentLayout;
    this.date = date;
    this.destination = destination;
    this.destinationDivider = destinationDivider;
    this.destinationLayout = destinationLayout;
    this.distance = distance;
    this.location = location;
    this.locationLabel = locationLabel;
    this.paymentAmount = paymentAmount;
    this.plan = plan;
    this.priceText = priceText;
    this.subHeaderLayout = subHeaderLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes in the XML are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the item root, which bind needs, rather than
    // the parent it would return when attaching; parent still supplies LayoutParams, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.item_order_pending, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPendingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Each lookup below sets id first and breaks out of this block on null, so the first missing
    // view in this order stops the search and the later views are not looked up.
    missingId: {
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.appx_time;
      TextView appxTime = ViewBindings.findChildViewById(rootView, id);
      if (appxTime == null) {
        break missingId;
      }

      id = R.id.cityText;
      MaterialTextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      // Example: if the tree holds accept_button, appx_time and cityText but no comment, the
      // checks break here with id equal to R.id.comment, and the thrown message ends in
      // id/comment.
      id = R.id.comment;
      MaterialTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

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

      id = R.id.date;
      MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.location;
      MaterialTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_label;
      MaterialTextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.payment_amount;
      LinearLayoutCompat paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.plan;
      MaterialTextView plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.priceText;
      MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.sub_header_layout;
      LinearLayoutCompat subHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast assumes the root is a
      // MaterialCardView and throws ClassCastException otherwise, since bind accepts any View.
      return new ItemOrderPendingBinding((MaterialCardView) rootView, acceptButton, appxTime,
          cityText, comment, commentDivider, commentLayout, date, destination, destinationDivider,
          destinationLayout, distance, location, locationLabel, paymentAmount, plan, priceText,
          subHeaderLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
