/*
 * Binds the screen_select_address layout: a CoordinatorLayout root holding a map view, a Lottie
 * pin animation and a bottom sheet whose contents are bound by ScreenSelectMyLocationBinding. bind
 * finds each child by id and delegates the bottom sheet to the nested binding. It returns one
 * binding that ties the map screen and its sheet together.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import org.osmdroid.views.MapView;

import uz.unical.taxi.app.R;

public final class ScreenSelectAddressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ScreenSelectMyLocationBinding bottomSheet;

  @NonNull
  public final LottieAnimationView lottiePin;

  @NonNull
  public final MapView map;

  private ScreenSelectAddressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ScreenSelectMyLocationBinding bottomSheet,
      @NonNull LottieAnimationView lottiePin, @NonNull MapView map) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.lottiePin = lottiePin;
    this.map = map;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSelectAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      // The sheet is fetched as a plain View because ScreenSelectMyLocationBinding.bind casts it
      // to NestedScrollView and resolves its ten children. A sheet of another type, or one missing
      // any of those ids, throws from there.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // This runs before the lottie_pin and map lookups, so a fault inside the sheet is reported
      // before either of them is checked.
      ScreenSelectMyLocationBinding binding_bottomSheet = ScreenSelectMyLocationBinding.bind(bottomSheet);

      id = R.id.lottie_pin;
      LottieAnimationView lottiePin = ViewBindings.findChildViewById(rootView, id);
      if (lottiePin == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or the cast throws ClassCastException.
      return new ScreenSelectAddressBinding((CoordinatorLayout) rootView, binding_bottomSheet,
          lottiePin, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
