/*
 * Binds the order-rate layout, whose FrameLayout root holds a single rate view wrapped in an
 * ItemRateOrderBinding. bind looks up that one child and builds the nested binding. Both inflate
 * overloads go through bind, so callers always get either a complete binding or an exception.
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

/**
 * Binding for R.layout.fragment_order_rate, written by hand in the style of the generated bindings.
 */
public final class FragmentOrderRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The nested binding for the rate view; its own children are reached through it.
   */
  @NonNull
  public final ItemRateOrderBinding rate;

  private FragmentOrderRateBinding(@NonNull FrameLayout rootView, @NonNull ItemRateOrderBinding rate) {
    this.rootView = rootView;
    this.rate = rate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_rate, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderRateBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only id this block can report as missing is R.id.rate.
    missingId: {
      id = R.id.rate;
      View rate_ = ViewBindings.findChildViewById(rootView, id);
      if (rate_ == null) {
        break missingId;
      }
      ItemRateOrderBinding rate = ItemRateOrderBinding.bind(rate_);

      // Unlike most layouts here, the root is cast to FrameLayout, so the layout's root element
      // must be a FrameLayout.
      return new FragmentOrderRateBinding((FrameLayout) rootView, rate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
