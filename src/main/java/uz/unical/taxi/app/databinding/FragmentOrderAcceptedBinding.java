/*
 * Gives typed access to fragment_order_accepted, a LinearLayout that includes ten tile layouts.
 * Each tile is exposed as its own nested binding rather than as a plain view. bind finds each
 * included tile's root by id and passes it to that tile binding's bind, which resolves the tile's
 * own children. TileLocationBinding is used for four tiles (location, additional, store and market
 * order) and TileDividerBinding for two, and each instance wraps a different included view.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.unical.taxi.app.R;

/**
 * Binding for R.layout.fragment_order_accepted, written by hand in the style of the generated bindings.
 */
public final class FragmentOrderAcceptedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TileToLocationHeaderBinding header;

  @NonNull
  public final TileLocationBinding location;

  @NonNull
  public final TileCommentBinding comment;

  /**
   * This second TileLocationBinding is bound to the view with id additional; it shares the type of
   * location but none of its views.
   */
  @NonNull
  public final TileLocationBinding additional;

  @NonNull
  public final TileLocationBinding store;

  @NonNull
  public final TileDividerBinding storeDivider;

  @NonNull
  public final TileLocationBinding marketOrder;

  @NonNull
  public final TileDividerBinding marketOrderDivider;

  @NonNull
  public final TileActionsFullBinding actions;

  @NonNull
  public final TileSwipeButtonBinding swipe;

  private FragmentOrderAcceptedBinding(@NonNull LinearLayout rootView, @NonNull TileToLocationHeaderBinding header, @NonNull TileLocationBinding location, @NonNull TileCommentBinding comment, @NonNull TileLocationBinding additional, @NonNull TileLocationBinding store, @NonNull TileDividerBinding storeDivider, @NonNull TileLocationBinding marketOrder, @NonNull TileDividerBinding marketOrderDivider, @NonNull TileActionsFullBinding actions, @NonNull TileSwipeButtonBinding swipe) {
    this.rootView = rootView;
    this.header = header;
    this.location = location;
    this.comment = comment;
    this.additional = additional;
    this.store = store;
    this.storeDivider = storeDivider;
    this.marketOrder = marketOrder;
    this.marketOrderDivider = marketOrderDivider;
    this.actions = actions;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderAcceptedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderAcceptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached even when a parent is passed. Layout params come from the parent,
    // while addView below decides attachment.
    View root = inflater.inflate(R.layout.fragment_order_accepted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderAcceptedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, header first and swipe last. On a failure id holds the id just
    // searched, so if every tile up to store is present but storeDivider is not, the message names
    // storeDivider.
    missingId: {
      id = R.id.header;
      // The included tile's root is fetched as a plain View; only the nested binding's bind knows
      // its type.
      View header_ = ViewBindings.findChildViewById(rootView, id);
      if (header_ == null) {
        break missingId;
      }
      // Each tile is bound right after its own null check, so every nested bind receives a
      // non-null view.
      TileToLocationHeaderBinding header = TileToLocationHeaderBinding.bind(header_);

      id = R.id.location;
      View location_ = ViewBindings.findChildViewById(rootView, id);
      if (location_ == null) {
        break missingId;
      }
      TileLocationBinding location = TileLocationBinding.bind(location_);

      id = R.id.comment;
      View comment_ = ViewBindings.findChildViewById(rootView, id);
      if (comment_ == null) {
        break missingId;
      }
      TileCommentBinding comment = TileCommentBinding.bind(comment_);

      id = R.id.additional;
      View additional_ = ViewBindings.findChildViewById(rootView, id);
      if (additional_ == null) {
        break missingId;
      }
      TileLocationBinding additional = TileLocationBinding.bind(additional_);

      id = R.id.store;
      View store_ = ViewBindings.findChildViewById(rootView, id);
      if (store_ == null) {
        break missingId;
      }
      TileLocationBinding store = TileLocationBinding.bind(store_);

      // This id is camel-case, while market_order_divider below uses underscores. Each must match
      // the layout's id exactly.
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
      TileLocationBinding marketOrder = TileLocationBinding.bind(marketOrder_);

      id = R.id.market_order_divider;
      View marketOrderDivider_ = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderDivider_ == null) {
        break missingId;
      }
      TileDividerBinding marketOrderDivider = TileDividerBinding.bind(marketOrderDivider_);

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

      // Reached only when all ten tiles were found and bound. The root cast requires a
      // LinearLayout.
      return new FragmentOrderAcceptedBinding((LinearLayout) rootView, header, location, comment, additional, store, storeDivider, marketOrder, marketOrderDivider, actions, swipe);
    }
    // getResourceName gives the full name of the missing id, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
