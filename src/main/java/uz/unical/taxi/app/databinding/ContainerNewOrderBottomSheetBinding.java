/*
 * Exposes the container_new_order_bottom_sheet layout as typed fields: a NestedScrollView root
 * wrapping a single FragmentContainerView. inflate builds the root from the layout and defers to
 * bind, which can also be called on its own for a view that is already inflated. bind returns a
 * binding only when the container is found.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.unical.taxi.app.R;

public final class ContainerNewOrderBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentContainerView containerNewOrderBottomSheet;

  private ContainerNewOrderBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView containerNewOrderBottomSheet) {
    this.rootView = rootView;
    this.containerNewOrderBottomSheet = containerNewOrderBottomSheet;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerNewOrderBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout parameters from a parent; the
    // caller places getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerNewOrderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_new_order_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerNewOrderBottomSheetBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.container_new_order_bottom_sheet;
      // The lookup is confined to rootView's subtree, so a view with the same ID elsewhere in the
      // window does not satisfy it.
      FragmentContainerView containerNewOrderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (containerNewOrderBottomSheet == null) {
        break missingId;
      }

      return new ContainerNewOrderBottomSheetBinding((NestedScrollView) rootView,
          containerNewOrderBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
