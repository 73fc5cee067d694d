/*
 * Binds the in-process order layout: a header tile, a RecyclerView, and you-earn, three-action and
 * swipe tiles. The inflate overloads always inflate detached and then, if asked, add the root to
 * the parent before passing it to bind. bind visits header, recycler, you_earn, actions and swipe
 * in that order. It wraps each tile view in its nested binding and builds the object only when all
 * five are present.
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
 * Binding for R.layout.fragment_order_in_process, written by hand in the style of the generated bindings.
 */
public final class FragmentOrderInProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TileInProcessHeaderBinding header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TileYouEarnBinding youEarn;

  @NonNull
  public final TileActionThreeBinding actions;

  /**
   * A nested binding, so the swipe tile's own views are reached through it rather than through
   * this class.
   */
  @NonNull
  public final TileSwipeButtonBinding swipe;

  private FragmentOrderInProcessBinding(@NonNull LinearLayout rootView, @NonNull TileInProcessHeaderBinding header, @NonNull RecyclerView recycler, @NonNull TileYouEarnBinding youEarn, @NonNull TileActionThreeBinding actions, @NonNull TileSwipeButtonBinding swipe) {
    this.rootView = rootView;
    this.header = header;
    this.recycler = recycler;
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
  public static FragmentOrderInProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent-generated params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderInProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_order_in_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderInProcessBinding bind(@NonNull View rootView) {
    int id;
    // If swipe alone is missing, the four earlier children are found and their tile bindings
    // built, then id is left at R.id.swipe and the break lands on the throw below.
    missingId: {
      id = R.id.header;
      View header_ = ViewBindings.findChildViewById(rootView, id);
      if (header_ == null) {
        break missingId;
      }
      TileInProcessHeaderBinding header = TileInProcessHeaderBinding.bind(header_);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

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
      TileActionThreeBinding actions = TileActionThreeBinding.bind(actions_);

      id = R.id.swipe;
      View swipe_ = ViewBindings.findChildViewById(rootView, id);
      if (swipe_ == null) {
        break missingId;
      }
      TileSwipeButtonBinding swipe = TileSwipeButtonBinding.bind(swipe_);

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentOrderInProcessBinding((LinearLayout) rootView, header, recycler, youEarn, actions, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown for a missing view; the resource name of the first absent id
    // is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
