/*
 * Exposes the dialog_select_base_model layout as typed fields: a ConstraintLayout root with a
 * title, a search field and its TextInputLayout, a RecyclerView, a shimmer layout and a no-data
 * text. inflate turns the layout into a root view and defers to bind. bind looks up the six views
 * in a fixed order and either builds the binding through the private constructor or throws, naming
 * the first absent ID. The text field and its enclosing layout are bound separately, so both must
 * carry IDs.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class DialogSelectBaseModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView noDataTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextInputEditText searchEdt;

  /**
   * Kept apart from searchEdt, so the wrapper and the inner field can each be reached without
   * walking the hierarchy.
   */
  @NonNull
  public final TextInputLayout searchEdtLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView title;

  private DialogSelectBaseModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView noDataTv, @NonNull RecyclerView recycler,
      @NonNull TextInputEditText searchEdt, @NonNull TextInputLayout searchEdtLayout,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView title) {
    this.rootView = rootView;
    this.noDataTv = noDataTv;
    this.recycler = recycler;
    this.searchEdt = searchEdt;
    this.searchEdtLayout = searchEdtLayout;
    this.shimmer = shimmer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBaseModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBaseModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_base_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBaseModelBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be named in the error.
    int id;
    // The order is no_data_tv, recycler, search_edt, search_edt_layout, shimmer, title. IDs such
    // as recycler and title are also used by other layouts, which does not matter here because
    // each lookup is confined to this rootView.
    missingId: {
      id = R.id.no_data_tv;
      MaterialTextView noDataTv = ViewBindings.findChildViewById(rootView, id);
      if (noDataTv == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search_edt;
      TextInputEditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.search_edt_layout;
      TextInputLayout searchEdtLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEdtLayout == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every constructor argument is non-null;
      // the root cast requires a ConstraintLayout.
      return new DialogSelectBaseModelBinding((ConstraintLayout) rootView, noDataTv, recycler,
          searchEdt, searchEdtLayout, shimmer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resolved name. For example, a layout without search_edt_layout
    // fails here with that entry named, after search_edt has already been found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
