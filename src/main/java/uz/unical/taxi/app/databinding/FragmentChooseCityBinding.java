/*
 * Wraps the fragment_choose_city layout in a typed view holder. inflate produces the view tree and
 * hands its root to bind. bind looks up twelve required child views by id, one after another, and
 * stops at the first that is absent. On success the holder exposes each view as a public final
 * field and the layout root through getRoot. On failure it throws a NullPointerException carrying
 * that view's resource name, so a mismatch between layout and holder surfaces on the first bind.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

/**
 * Construction goes only through bind, so every field holds a view that was found and each
 * reference stays fixed for the holder's lifetime.
 */
public final class FragmentChooseCityBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the incoming view to ConstraintLayout, so passing a view of
   * another class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView clearBtn;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialTextView noDataTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextInputEditText searchEdt;

  @NonNull
  public final TextInputLayout searchEdtLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so no instance can hold views that skipped the lookups in bind.
   */
  private FragmentChooseCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView clearBtn,
      @NonNull MaterialButton nextButton, @NonNull MaterialTextView noDataTv,
      @NonNull RecyclerView recycler, @NonNull TextInputEditText searchEdt,
      @NonNull TextInputLayout searchEdtLayout, @NonNull ShimmerFrameLayout shimmer,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialToolbar toolbar, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clearBtn = clearBtn;
    this.nextButton = nextButton;
    this.noDataTv = noDataTv;
    this.recycler = recycler;
    this.searchEdt = searchEdt;
    this.searchEdtLayout = searchEdtLayout;
    this.shimmer = shimmer;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root comes back detached and without parent-derived layout
   * parameters.
   */
  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when parent is given: parent only shapes the root's layout
    // parameters. Letting the inflater attach would make it return parent, not the layout root
    // that bind must search.
    View root = inflater.inflate(R.layout.fragment_choose_city, parent, false);
    // Adding is manual and needs parent to be non-null; true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, with id still holding the lookup that failed.
    // For example, if only title_label is absent, eight lookups pass and the ninth breaks with id
    // equal to R.id.title_label; the three views after it are never checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      // If the view under this id is not an AppCompatImageView, the implied cast on assignment
      // throws ClassCastException rather than yielding null.
      AppCompatImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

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

      id = R.id.title_label;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Runs only when all twelve lookups found their views.
      return new FragmentChooseCityBinding((ConstraintLayout) rootView, appBarLayout, clearBtn,
          nextButton, noDataTv, recycler, searchEdt, searchEdtLayout, shimmer, titleLabel, toolbar,
          view1, view2);
    }
    // getResourceName maps the int id to a package:type/entry name so the error message is
    // readable; it throws if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
