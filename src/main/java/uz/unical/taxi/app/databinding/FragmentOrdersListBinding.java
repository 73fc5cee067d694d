/*
 * Binds the orders-list layout: a toolbar, a text view named noDataActive and a RecyclerView named
 * recyclerActive, all direct lookups with no nested tile bindings. Both inflate overloads funnel
 * into bind. bind checks the three ids in order and builds the object only when all are found;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

/**
 * Binding for R.layout.fragment_orders_list, written by hand in the style of the generated bindings.
 */
public final class FragmentOrdersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Looked up as MaterialTextView, so the view under no_data_active must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialTextView noDataActive;

  @NonNull
  public final RecyclerView recyclerActive;

  private FragmentOrdersListBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView noDataActive, @NonNull RecyclerView recyclerActive) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.noDataActive = noDataActive;
    this.recyclerActive = recyclerActive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_orders_list, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves it on the first missing child. With only
    // no_data_active absent, the message names that id.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.no_data_active;
      MaterialTextView noDataActive = ViewBindings.findChildViewById(rootView, id);
      if (noDataActive == null) {
        break missingId;
      }

      id = R.id.recycler_active;
      RecyclerView recyclerActive = ViewBindings.findChildViewById(rootView, id);
      if (recyclerActive == null) {
        break missingId;
      }

      // All three children were found, so every field is non-null; the root must be a LinearLayout
      // for the cast.
      return new FragmentOrdersListBinding((LinearLayout) rootView, toolbar, noDataActive, recyclerActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName renders the id as package:type/entry for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
