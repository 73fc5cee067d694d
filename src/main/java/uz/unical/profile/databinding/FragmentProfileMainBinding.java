/*
 * Gives typed, non-null access to the thirteen child views of the main profile layout, rooted in a
 * FrameLayout. The inflate overloads inflate the layout and then call bind, which checks the ids
 * one by one and builds the object only when every view exists. A missing id ends binding with a
 * NullPointerException carrying that id's resource name. Nothing is looked up again after
 * construction, so each field keeps pointing at the view found during bind.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

public final class FragmentProfileMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView activity;

  @NonNull
  public final MaterialTextView activityLabel;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialTextView driverName;

  @NonNull
  public final MaterialButton finish;

  @NonNull
  public final MaterialTextView id;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final MaterialTextView ratingLabel;

  @NonNull
  public final MaterialTextView ratingValue;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and only after all thirteen lookups have returned non-null views.
   */
  private FragmentProfileMainBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView activity, @NonNull MaterialTextView activityLabel,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialDivider divider,
      @NonNull MaterialTextView driverName, @NonNull MaterialButton finish,
      @NonNull MaterialTextView id, @NonNull ProgressBar loader,
      @NonNull ShapeableImageView profileImage, @NonNull MaterialTextView ratingLabel,
      @NonNull MaterialTextView ratingValue, @NonNull RecyclerView recycler,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.activity = activity;
    this.activityLabel = activityLabel;
    this.appBarLayout = appBarLayout;
    this.divider = divider;
    this.driverName = driverName;
    this.finish = finish;
    this.id = id;
    this.loader = loader;
    this.profileImage = profileImage;
    this.ratingLabel = ratingLabel;
    this.ratingValue = ratingValue;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself; attaching,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_profile_main, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileMainBinding bind(@NonNull View rootView) {
    // This local holds the id currently being looked up and ends up holding the first id that was
    // not found.
    int id;
    // A break from any check below skips the constructor call and lands on the throw after the
    // block.
    missingId: {
      id = R.id.activity;
      // findChildViewById searches the views below rootView for the id and returns null when
      // nothing matches, which the check below turns into a break.
      MaterialTextView activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.activity_label;
      MaterialTextView activityLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityLabel == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The resource name is driver_name while the field is driverName; the two are linked only by
      // this pairing.
      id = R.id.driver_name;
      MaterialTextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.finish;
      MaterialButton finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      // R.id.id is assigned to the int local named id, so the view found with it is held in id_ to
      // avoid clashing with that local.
      id = R.id.id;
      MaterialTextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rating_label;
      MaterialTextView ratingLabel = ViewBindings.findChildViewById(rootView, id);
      if (ratingLabel == null) {
        break missingId;
      }

      id = R.id.rating_value;
      MaterialTextView ratingValue = ViewBindings.findChildViewById(rootView, id);
      if (ratingValue == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // id_ fills the field named id; the cast requires the layout root to be a FrameLayout, or
      // bind throws ClassCastException.
      return new FragmentProfileMainBinding((FrameLayout) rootView, activity, activityLabel,
          appBarLayout, divider, driverName, finish, id_, loader, profileImage, ratingLabel,
          ratingValue, recycler, toolbar);
    }
    // getResourceName turns the failing int id back into its full resource name, so the message
    // says which view is absent instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
