/*
 * Holds typed references to the map screen layout. It has a ConstraintLayout root with an osmdroid
 * MapView, a card view, title, subtitle and pending-orders text, an avatar image, and seven
 * floating buttons for zooming, navigation, orders, creating, driver state and going online. Both
 * inflate overloads hand the inflated root to bind, which resolves thirteen children by id in a
 * fixed order and throws a NullPointerException naming the first absent view. The constructor is
 * private and reached only after every lookup succeeds, so all public fields are non-null.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import uz.unical.taxi.app.R;

public final class FragmentMapOsmBinding implements ViewBinding {
  /**
   * The same object that bind received, kept as a ConstraintLayout for getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final FloatingActionButton createButton;

  @NonNull
  public final FloatingActionButton driverStateButton;

  @NonNull
  public final MaterialCardView frameStatus;

  /**
   * Typed as ExtendedFloatingActionButton, unlike the other six buttons, which are plain
   * FloatingActionButton.
   */
  @NonNull
  public final ExtendedFloatingActionButton goOnlineButton;

  /**
   * The osmdroid map view. This class makes no calls on it beyond finding it by id.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final FloatingActionButton navigateButton;

  @NonNull
  public final FloatingActionButton ordersButton;

  @NonNull
  public final MaterialTextView pendingOrders;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final FloatingActionButton zoomInButton;

  @NonNull
  public final FloatingActionButton zoomOutButton;

  /**
   * Private. bind is its only caller, after all thirteen lookups returned non-null.
   */
  private FragmentMapOsmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull FloatingActionButton createButton,
      @NonNull FloatingActionButton driverStateButton, @NonNull MaterialCardView frameStatus,
      @NonNull ExtendedFloatingActionButton goOnlineButton, @NonNull MapView map,
      @NonNull FloatingActionButton navigateButton, @NonNull FloatingActionButton ordersButton,
      @NonNull MaterialTextView pendingOrders, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title, @NonNull FloatingActionButton zoomInButton,
      @NonNull FloatingActionButton zoomOutButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createButton = createButton;
    this.driverStateButton = driverStateButton;
    this.frameStatus = frameStatus;
    this.goOnlineButton = goOnlineButton;
    this.map = map;
    this.navigateButton = navigateButton;
    this.ordersButton = ordersButton;
    this.pendingOrders = pendingOrders;
    this.subtitle = subtitle;
    this.title = title;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapOsmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapOsmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root. Passing true would return the parent, and bind
    // would then search from and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_map_osm, parent, false);
    // When true, parent must be non-null or the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapOsmBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it pointing at the missing view. For
    // example, if only zoom_out_button is absent, twelve lookups pass and the message names that
    // id.
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.create_button;
      FloatingActionButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.driver_state_button;
      FloatingActionButton driverStateButton = ViewBindings.findChildViewById(rootView, id);
      if (driverStateButton == null) {
        break missingId;
      }

      id = R.id.frame_status;
      MaterialCardView frameStatus = ViewBindings.findChildViewById(rootView, id);
      if (frameStatus == null) {
        break missingId;
      }

      id = R.id.go_online_button;
      ExtendedFloatingActionButton goOnlineButton = ViewBindings.findChildViewById(rootView, id);
      if (goOnlineButton == null) {
        break missingId;
      }

      id = R.id.map;
      // The generic lookup result is cast to MapView at this assignment, so a view with this id of
      // another type fails with ClassCastException rather than returning null.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      FloatingActionButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.orders_button;
      FloatingActionButton ordersButton = ViewBindings.findChildViewById(rootView, id);
      if (ordersButton == null) {
        break missingId;
      }

      id = R.id.pendingOrders;
      MaterialTextView pendingOrders = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrders == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zoom_in_button;
      FloatingActionButton zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoom_out_button;
      FloatingActionButton zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new FragmentMapOsmBinding((ConstraintLayout) rootView, avatar, createButton,
          driverStateButton, frameStatus, goOnlineButton, map, navigateButton, ordersButton,
          pendingOrders, subtitle, title, zoomInButton, zoomOutButton);
    }
    // Translates the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
