/*
 * Binds the order_main_screen layout: a FrameLayout root whose three children are each wrapped in
 * their own nested binding, one for the map fragment content and two for bottom sheet containers.
 * bind locates each child by id and hands it to the nested class's bind. The result is a tree of
 * bindings whose fields reach the inner views.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.unical.taxi.app.R;

public final class OrderMainScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentMapOsmBinding main;

  @NonNull
  public final ContainerBottomSheetBinding mainBottom;

  @NonNull
  public final ContainerNewOrderBottomSheetBinding newBottom;

  private OrderMainScreenBinding(@NonNull FrameLayout rootView, @NonNull FragmentMapOsmBinding main,
      @NonNull ContainerBottomSheetBinding mainBottom,
      @NonNull ContainerNewOrderBottomSheetBinding newBottom) {
    this.rootView = rootView;
    this.main = main;
    this.mainBottom = mainBottom;
    this.newBottom = newBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderMainScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.main;
      // Looked up as a plain View because its typed views are resolved by
      // FragmentMapOsmBinding.bind, which treats this view as its root.
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so if a view inside this child is missing,
      // the nested bind throws with its own id, even if main_bottom is also absent.
      FragmentMapOsmBinding binding_main = FragmentMapOsmBinding.bind(main);

      id = R.id.main_bottom;
      View mainBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBottom == null) {
        break missingId;
      }
      ContainerBottomSheetBinding binding_mainBottom = ContainerBottomSheetBinding.bind(mainBottom);

      id = R.id.new_bottom;
      View newBottom = ViewBindings.findChildViewById(rootView, id);
      if (newBottom == null) {
        break missingId;
      }
      ContainerNewOrderBottomSheetBinding binding_newBottom = ContainerNewOrderBottomSheetBinding.bind(newBottom);

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new OrderMainScreenBinding((FrameLayout) rootView, binding_main, binding_mainBottom,
          binding_newBottom);
    }
    // Reached only when one of the three direct children is missing; the resource name of that
    // child completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
