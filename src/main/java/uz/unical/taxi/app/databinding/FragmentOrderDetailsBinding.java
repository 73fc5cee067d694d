/*
 * Binds the order-details layout: a toolbar, user, location, comment, you-earn and actions tiles,
 * a RecyclerView and a start button. Callers inflate through either overload or pass an existing
 * root to bind. bind checks the eight children in a fixed order, builds a nested binding for each
 * tile view, and constructs this object only after all eight are found. The first missing id stops
 * the process with a NullPointerException naming that id.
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
import com.google.android.material.button.MaterialButton;

import uz.unical.taxi.app.R;

/**
 * Binding for R.layout.fragment_order_details, written by hand in the style of the generated bindings.
 */
public final class FragmentOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TileUserBinding user;

  @NonNull
  public final TileLocationBinding location;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TileCommentBinding comment;

  @NonNull
  public final TileYouEarnBinding youEarn;

  @NonNull
  public final TileActionsFullBinding actions;

  @NonNull
  public final MaterialButton startButton;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private FragmentOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TileUserBinding user, @NonNull TileLocationBinding location, @NonNull RecyclerView recycler, @NonNull TileCommentBinding comment, @NonNull TileYouEarnBinding youEarn, @NonNull TileActionsFullBinding actions, @NonNull MaterialButton startButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.user = user;
    this.location = location;
    this.recycler = recycler;
    this.comment = comment;
    this.youEarn = youEarn;
    this.actions = actions;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, leaving the caller to add the root
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, so
      // attaching requires a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Only the earliest missing child in this order is reported. If both toolbar and comment are
    // absent, the message names only toolbar.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById is generic, so the result is cast to MaterialToolbar at this assignment.
      // A view of another class under this id throws ClassCastException instead of breaking out.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user;
      View user_ = ViewBindings.findChildViewById(rootView, id);
      if (user_ == null) {
        break missingId;
      }
      // The tile's own bind runs before the later ids are searched, so any exception it raises
      // comes first.
      TileUserBinding user = TileUserBinding.bind(user_);

      id = R.id.location;
      View location_ = ViewBindings.findChildViewById(rootView, id);
      if (location_ == null) {
        break missingId;
      }
      TileLocationBinding location = TileLocationBinding.bind(location_);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.comment;
      View comment_ = ViewBindings.findChildViewById(rootView, id);
      if (comment_ == null) {
        break missingId;
      }
      TileCommentBinding comment = TileCommentBinding.bind(comment_);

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

      id = R.id.start_button;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new FragmentOrderDetailsBinding((LinearLayout) rootView, toolbar, user, location, recycler, comment, youEarn, actions, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
