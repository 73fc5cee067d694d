/*
 * Binds the popup_order layout: a LinearLayout root that doubles as popupContainer, holding
 * address, time and distance texts, an icon frame with an image, a message frame and an inner
 * container. inflate creates the tree and calls bind, which collects the seven child views by id
 * in a fixed order and returns one binding with fixed fields. If any child is absent, bind throws
 * with that view's resource name.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class PopupOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView address;

  @NonNull
  public final MaterialTextView appxTime;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final MaterialTextView distance;

  @NonNull
  public final FrameLayout iconCard;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final FrameLayout message;

  @NonNull
  public final LinearLayout popupContainer;

  private PopupOrderBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView address,
      @NonNull MaterialTextView appxTime, @NonNull LinearLayoutCompat container,
      @NonNull MaterialTextView distance, @NonNull FrameLayout iconCard,
      @NonNull ShapeableImageView image, @NonNull FrameLayout message,
      @NonNull LinearLayout popupContainer) {
    this.rootView = rootView;
    this.address = address;
    this.appxTime = appxTime;
    this.container = container;
    this.distance = distance;
    this.iconCard = iconCard;
    this.image = image;
    this.message = message;
    this.popupContainer = popupContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; when it is true the view is added below, so
    // the binding's root is the popup itself. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.popup_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Seven lookups, each setting id first; if message and address are both missing, the error
      // names address, the first in this order.
      id = R.id.address;
      MaterialTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.appx_time;
      MaterialTextView appxTime = ViewBindings.findChildViewById(rootView, id);
      if (appxTime == null) {
        break missingId;
      }

      id = R.id.container;
      // The same container id is bound as a ConstraintLayout in ScreenSelectMyLocationBinding. Ids
      // are shared across layouts, so each layout decides the type; here it must be a
      // LinearLayoutCompat or the assignment cast throws ClassCastException.
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.distance;
      MaterialTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.icon_card;
      FrameLayout iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      FrameLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // findChildViewById does not search the root itself, so popupContainer is the root; the cast
      // needs it to be a LinearLayout.
      LinearLayout popupContainer = (LinearLayout) rootView;

      return new PopupOrderBinding((LinearLayout) rootView, address, appxTime, container, distance,
          iconCard, image, message, popupContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
