/*
 * Binds the waiting-order layout: a header tile, a RecyclerView, two location tiles (store and
 * market order) each followed by a divider tile, and you-earn, actions and swipe tiles. bind looks
 * up nine children in a fixed order and builds a nested binding for every tile view. It calls the
 * constructor only after all are found, reporting the first missing id in a NullPointerException
 * otherwise. Two children share TileLocationBinding and two share TileDividerBinding. Each pair is
 * bound from its own view, so the members of a pair are separate binding objects.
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
 * Binding for R.layout.fragment_order_wait, written by hand in the style of the generated bindings.
 */
public final class FragmentOrderWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TileWaitHeaderBinding header;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The same tile type as marketOrder but bound to the view under R.id.store, so changes made
   * through one do not touch the other.
   */
  @NonNull
  public final TileLocationBinding store;

  @NonNull
  public final TileDividerBinding storeDivider;

  @NonNull
  public final TileLocationBinding marketOrder;

  @NonNull
  public final TileDividerBinding marketOrderDivider;

  @NonNull
  public final TileYouEarnBinding youEarn;

  @NonNull
  public final TileActionsFullBinding actions;

  @NonNull
  public final TileSwipeButtonBinding swipe;

  private FragmentOrderWaitBinding(@NonNull LinearLayout rootView, @NonNull TileWaitHeaderBinding header, @NonNull RecyclerView recycler, @NonNull TileLocationBinding store, @NonNull TileDividerBinding storeDivider, @NonNull TileLocationBinding marketOrder, @NonNull TileDividerBinding marketOrderDivider, @NonNull TileYouEarnBinding youEarn, @NonNull TileActionsFullBinding actions, @NonNull TileSwipeButtonBinding swipe) {
    this.rootView = rootView;
    this.header = header;
    this.recycler = recycler;
    this.store = store;
    this.storeDivider = storeDivider;
    this.marketOrder = marketOrder;
    this.marketOrderDivider = marketOrderDivider;
    this.youEarn = youEarn;
    this.actions = actions;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent-generated layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_wait, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderWaitBinding bind(@NonNull View rootView) {
    int id;
    // If store and marketOrder are both missing, header and recycler are found first, then id is
    // left at R.id.store and only that name is reported.
    missingId: {
      id = R.id.header;
      View header_ = ViewBindings.findChildViewById(rootView, id);
      if (header_ == null) {
        break missingId;
      }
      TileWaitHeaderBinding header = TileWaitHeaderBinding.bind(header_);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.store;
      View store_ = ViewBindings.findChildViewById(rootView, id);
      if (store_ == null) {
        break missingId;
      }
      TileLocationBinding store = TileLocationBinding.bind(store_);

      // This id resource is named storeDivider, unlike the snake_case names of the other ids here,
      // so a layout change must keep that exact name.
      id = R.id.storeDivider;
      View storeDivider_ = ViewBindings.findChildViewById(rootView, id);
      if (storeDivider_ == null) {
        break missingId;
      }
      TileDividerBinding storeDivider = TileDividerBinding.bind(storeDivider_);

      id = R.id.market_order;
      View marketOrder_ = ViewBindings.findChildViewById(rootView, id);
      if (marketOrder_ == null) {
        break missingId;
      }
      // Bound separately from store, even though both use TileLocationBinding.
      TileLocationBinding marketOrder = TileLocationBinding.bind(marketOrder_);

      id = R.id.market_order_divider;
      View marketOrderDivider_ = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderDivider_ == null) {
        break missingId;
      }
      TileDividerBinding marketOrderDivider = TileDividerBinding.bind(marketOrderDivider_);

      id = R.id.you_earn;
      View youEarn_ = ViewBindings.findChildViewById(rootView, id);
      if (youEarn_ == null) {
        break missingId;
      }
      TileYouEarnBinding youEarn = TileYouEarnBinding.bind(youEarn_);

      id = R.id.actions;
      View actions_ = ViewBindings.findChildViewById(rootView, id);
      if (actions_ == null) {
        break missingId;
      }
      TileActionsFullBinding actions = TileActionsFullBinding.bind(actions_);

      id = R.id.swipe;
      View swipe_ = ViewBindings.findChildViewById(rootView, id);
      if (swipe_ == null) {
        break missingId;
      }
      TileSwipeButtonBinding swipe = TileSwipeButtonBinding.bind(swipe_);

      // The cast needs the root to be a LinearLayout; other root types throw ClassCastException.
      return new FragmentOrderWaitBinding((LinearLayout) rootView, header, recycler, store, storeDivider, marketOrder, marketOrderDivider, youEarn, actions, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
