/*
 * Holds the single day text view of the item_profile_earnings_day layout, whose root is a
 * FrameLayout. inflate builds the layout and bind looks up the day view. bind constructs the
 * holder if the view is found and otherwise throws with its resource name.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for item_profile_earnings_day.
 */
public final class ItemProfileEarningsDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView day;

  private ItemProfileEarningsDayBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView day) {
    this.rootView = rootView;
    this.day = day;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileEarningsDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileEarningsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_earnings_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileEarningsDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day;
      // With only one lookup, any failed lookup in bind names the day id in the exception.
      MaterialTextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws a ClassCastException.
      return new ItemProfileEarningsDayBinding((FrameLayout) rootView, day);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
