/*
 * Wraps the select_number_bottom_sheet layout, whose root must be a ConstraintLayout, and exposes
 * only that root. Both inflate overloads build the view tree and pass it to bind, which rejects
 * null and casts. No child views are looked up, so bind succeeds for any non-null
 * ConstraintLayout.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import uz.unical.taxi.app.R;

public final class SelectNumberBottomSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private SelectNumberBottomSheetBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectNumberBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectNumberBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets attachToParent false, so the parent only supplies layout parameters. The
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.select_number_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectNumberBottomSheetBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SelectNumberBottomSheetBinding((ConstraintLayout) rootView);
  }
}
