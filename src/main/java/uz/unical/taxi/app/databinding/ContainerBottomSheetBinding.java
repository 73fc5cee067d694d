/*
 * Maps the container_bottom_sheet layout to typed fields: its root is the app's
 * SizeNotifierFragmentContainer, which holds one FragmentContainerView. The static inflate
 * overloads produce the root view and pass it to bind. bind finds the container and builds the
 * instance, or throws if the container is absent.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.unical.taxi.app.R;
import uz.unical.taxi.app.ui.SizeNotifierFragmentContainer;

public final class ContainerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final SizeNotifierFragmentContainer rootView;

  @NonNull
  public final FragmentContainerView containerBottomSheet;

  private ContainerBottomSheetBinding(@NonNull SizeNotifierFragmentContainer rootView,
      @NonNull FragmentContainerView containerBottomSheet) {
    this.rootView = rootView;
    this.containerBottomSheet = containerBottomSheet;
  }

  @Override
  @NonNull
  public SizeNotifierFragmentContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBottomSheetBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.container_bottom_sheet;
      FragmentContainerView containerBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomSheet == null) {
        break missingId;
      }

      // The cast requires the given root to be a SizeNotifierFragmentContainer. Binding any other
      // view fails with ClassCastException, even if it contains a view with the container ID.
      return new ContainerBottomSheetBinding((SizeNotifierFragmentContainer) rootView,
          containerBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
