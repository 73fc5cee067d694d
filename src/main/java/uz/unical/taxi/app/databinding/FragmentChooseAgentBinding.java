/*
 * Builds a typed view holder for the fragment_choose_agent layout. inflate creates the view tree
 * and hands its root to bind, which fetches twelve required child views by id in a fixed order. If
 * all twelve are present, bind returns a holder whose public final fields point at them. Otherwise
 * it throws a NullPointerException naming the first missing id, so a layout change that drops or
 * renames any of these views fails on the first bind rather than later, when the view is used.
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
 * Instances come only from bind, so the root and all twelve fields are set and non-null for the
 * life of the holder, which keeps strong references to those views.
 */
public final class FragmentChooseAgentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind assumes it is a ConstraintLayout and casts without a check, so
   * any other root type throws ClassCastException.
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
   * Private, so the only path to an instance runs through bind's null checks.
   */
  private FragmentChooseAgentBinding(@NonNull ConstraintLayout rootView,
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
   * Shortcut for a root with no parent: it is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentChooseAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters for the root. If
    // the inflater attached, it would return parent itself, and bind would look for the views
    // under the wrong view.
    View root = inflater.inflate(R.layout.fragment_choose_agent, parent, false);
    // Requires a non-null parent, since addView is called on it directly; true with a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseAgentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break skips the return and lands after the block with id still naming the failed lookup.
    // For example, with the shimmer view absent, seven lookups succeed and the eighth breaks with
    // id equal to R.id.shimmer; later views are not checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      // findChildViewById returns whatever type the assignment expects, so a view of a different
      // class under this id throws ClassCastException instead of reaching the null check.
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

      // Reached only after all twelve lookups return non-null views.
      return new FragmentChooseAgentBinding((ConstraintLayout) rootView, appBarLayout, clearBtn,
          nextButton, noDataTv, recycler, searchEdt, searchEdtLayout, shimmer, titleLabel, toolbar,
          view1, view2);
    }
    // Turns the int id into a readable package:type/entry name for the error message;
    // getResourceName throws if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
