/*
 * Wraps the inflated earnings-profile layout in an object whose final fields point straight at its
 * thirteen named child views, so callers need no repeated id lookups. Both inflate overloads
 * inflate the layout and hand its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required id in a fixed order. The private constructor runs only
 * after every lookup has found a view, so a returned binding never holds a null field. The first
 * id that is not found stops binding with a NullPointerException that names it.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

public final class FragmentProfileEarningsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialTextView card;

  @NonNull
  public final MaterialTextView cash;

  @NonNull
  public final MaterialTextView profit;

  @NonNull
  public final MaterialTextView share;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView total;

  @NonNull
  public final LinearLayout totalDetailLayout;

  @NonNull
  public final MaterialTextView totalDistance;

  @NonNull
  public final MaterialTextView totalEarnings;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final MaterialTextView totalOrders;

  @NonNull
  public final LinearLayout totalOrdersLayout;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentProfileEarningsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialTextView card,
      @NonNull MaterialTextView cash, @NonNull MaterialTextView profit,
      @NonNull MaterialTextView share, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView total, @NonNull LinearLayout totalDetailLayout,
      @NonNull MaterialTextView totalDistance, @NonNull MaterialTextView totalEarnings,
      @NonNull LinearLayout totalLayout, @NonNull MaterialTextView totalOrders,
      @NonNull LinearLayout totalOrdersLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.card = card;
    this.cash = cash;
    this.profit = profit;
    this.share = share;
    this.toolbar = toolbar;
    this.total = total;
    this.totalDetailLayout = totalDetailLayout;
    this.totalDistance = totalDistance;
    this.totalEarnings = totalEarnings;
    this.totalLayout = totalLayout;
    this.totalOrders = totalOrders;
    this.totalOrdersLayout = totalOrdersLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile_earnings, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEarningsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a failed lookup it still holds that id for the error
    // message.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialTextView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cash;
      MaterialTextView cash = ViewBindings.findChildViewById(rootView, id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.profit;
      MaterialTextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.share;
      MaterialTextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total;
      MaterialTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalDetailLayout;
      LinearLayout totalDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalDetailLayout == null) {
        break missingId;
      }

      id = R.id.totalDistance;
      MaterialTextView totalDistance = ViewBindings.findChildViewById(rootView, id);
      if (totalDistance == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase, so renaming either one must
      // keep this pairing intact.
      id = R.id.total_earnings;
      MaterialTextView totalEarnings = ViewBindings.findChildViewById(rootView, id);
      if (totalEarnings == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      LinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.totalOrders;
      MaterialTextView totalOrders = ViewBindings.findChildViewById(rootView, id);
      if (totalOrders == null) {
        break missingId;
      }

      id = R.id.totalOrdersLayout;
      LinearLayout totalOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalOrdersLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type makes bind throw
      // ClassCastException even when every child was found.
      return new FragmentProfileEarningsBinding((LinearLayout) rootView, appBarLayout, card, cash,
          profit, share, toolbar, total, totalDetailLayout, totalDistance, totalEarnings,
          totalLayout, totalOrders, totalOrdersLayout);
    }
    // Example: if appBarLayout is present but card is missing, id still holds R.id.card here, so
    // the message gives card's full resource name; only the first missing view in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
