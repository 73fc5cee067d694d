/*
 * Holds typed references to the new-order bottom-sheet layout, whose root is a FrameLayout. Most
 * children are included tiles: bind finds each tile's root view by id, then builds that tile's own
 * binding from it. As a result, fields such as header, comment and accept expose nested bindings
 * rather than plain views. Five fields (features, location, marketOrder, plan and store) share the
 * same location-tile binding type. Lookups run in a fixed order, a NullPointerException names the
 * first id not found, and the private constructor is reached only after all of them succeed.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.unical.taxi.app.R;

public final class FragmentNewOrderBinding implements ViewBinding {
  /**
   * The same object as orderBottomSheet; both fields point at the view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TileAcceptButtonBinding accept;

  @NonNull
  public final TileCommentBinding comment;

  @NonNull
  public final TileLocationBinding features;

  @NonNull
  public final TileNewOrderHeaderBinding header;

  /**
   * A plain ImageView, looked up directly without a nested binding.
   */
  @NonNull
  public final ImageView ignore;

  @NonNull
  public final TileLocationBinding location;

  @NonNull
  public final TileLocationBinding marketOrder;

  /**
   * Aliases rootView, so getRoot returns this same FrameLayout.
   */
  @NonNull
  public final FrameLayout orderBottomSheet;

  @NonNull
  public final TileLocationBinding plan;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TileLocationBinding store;

  private FragmentNewOrderBinding(@NonNull FrameLayout rootView,
      @NonNull TileAcceptButtonBinding accept, @NonNull TileCommentBinding comment,
      @NonNull TileLocationBinding features, @NonNull TileNewOrderHeaderBinding header,
      @NonNull ImageView ignore, @NonNull TileLocationBinding location,
      @NonNull TileLocationBinding marketOrder, @NonNull FrameLayout orderBottomSheet,
      @NonNull TileLocationBinding plan, @NonNull RecyclerView recycler,
      @NonNull TileLocationBinding store) {
    this.rootView = rootView;
    this.accept = accept;
    this.comment = comment;
    this.features = features;
    this.header = header;
    this.ignore = ignore;
    this.location = location;
    this.marketOrder = marketOrder;
    this.orderBottomSheet = orderBottomSheet;
    this.plan = plan;
    this.recycler = recycler;
    this.store = store;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind expects. The root is added
    // to the parent afterwards.
    View root = inflater.inflate(R.layout.fragment_new_order, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewOrderBinding bind(@NonNull View rootView) {
    // After a break, id identifies the failed lookup. Each nested tile bind runs only once its
    // root view has been found.
    int id;
    missingId: {
      id = R.id.accept;
      View accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the remaining lookups here, so the tiles are
      // bound in the same order as the ids are checked.
      TileAcceptButtonBinding binding_accept = TileAcceptButtonBinding.bind(accept);

      id = R.id.comment;
      View comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }
      TileCommentBinding binding_comment = TileCommentBinding.bind(comment);

      id = R.id.features;
      View features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }
      TileLocationBinding binding_features = TileLocationBinding.bind(features);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      TileNewOrderHeaderBinding binding_header = TileNewOrderHeaderBinding.bind(header);

      // Unlike the tiles, this child is kept as the found view itself, with no wrapping binding.
      id = R.id.ignore;
      ImageView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.location;
      View location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }
      TileLocationBinding binding_location = TileLocationBinding.bind(location);

      id = R.id.market_order;
      View marketOrder = ViewBindings.findChildViewById(rootView, id);
      if (marketOrder == null) {
        break missingId;
      }
      TileLocationBinding binding_marketOrder = TileLocationBinding.bind(marketOrder);

      // The root view itself is the order bottom sheet.
      FrameLayout orderBottomSheet = (FrameLayout) rootView;

      id = R.id.plan;
      View plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }
      TileLocationBinding binding_plan = TileLocationBinding.bind(plan);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.store;
      View store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }
      TileLocationBinding binding_store = TileLocationBinding.bind(store);

      // rootView is cast to FrameLayout again here, so this argument and orderBottomSheet end up
      // as the same object.
      return new FragmentNewOrderBinding((FrameLayout) rootView, binding_accept, binding_comment,
          binding_features, binding_header, ignore, binding_location, binding_marketOrder,
          orderBottomSheet, binding_plan, recycler, binding_store);
    }
    // This is the resource name of whichever id was last assigned, which is the view whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
