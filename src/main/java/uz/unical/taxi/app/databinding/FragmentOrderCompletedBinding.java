/*
 * Holds typed references into the order-completed layout: a header tile, a RecyclerView and a
 * footer tile. Both inflate overloads end in bind. bind finds each child by id, wraps the two
 * tiles in their own bindings, and only then calls the private constructor. As a result, no
 * instance ever exists with a missing child.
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

import uz.unical.taxi.app.R;

/**
 * Binding for R.layout.fragment_order_completed, written by hand in the style of the generated bindings.
 */
public final class FragmentOrderCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TileSummaryHeaderBinding header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TileSummaryFooterBinding footer;

  private FragmentOrderCompletedBinding(@NonNull LinearLayout rootView, @NonNull TileSummaryHeaderBinding header, @NonNull RecyclerView recycler, @NonNull TileSummaryFooterBinding footer) {
    this.rootView = rootView;
    this.header = header;
    this.recycler = recycler;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated from a parent, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the root itself, which bind needs. A given
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_order_completed, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCompletedBinding bind(@NonNull View rootView) {
    int id;
    // Storing id before each lookup means a break leaves id naming the first child not found.
    // Children after it are not checked.
    missingId: {
      id = R.id.header;
      View header_ = ViewBindings.findChildViewById(rootView, id);
      if (header_ == null) {
        break missingId;
      }
      TileSummaryHeaderBinding header = TileSummaryHeaderBinding.bind(header_);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer_ = ViewBindings.findChildViewById(rootView, id);
      if (footer_ == null) {
        break missingId;
      }
      TileSummaryFooterBinding footer = TileSummaryFooterBinding.bind(footer_);

      return new FragmentOrderCompletedBinding((LinearLayout) rootView, header, recycler, footer);
    }
    // getResourceName gives a package:type/entry name, so if recycler is the first missing child
    // the message ends in :id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
