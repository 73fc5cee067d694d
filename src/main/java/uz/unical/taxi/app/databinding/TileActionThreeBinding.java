/*
 * Binds the tile_action_three layout: a ConstraintLayout root with four action groups, call,
 * dispatcher, navigate and wait, each made of an ImageButton icon, a LinearLayoutCompat layout and
 * a MaterialTextView title. inflate creates the tree, and bind resolves all twelve views under the
 * root, stopping at the first absent one. Callers read the public fields after a successful bind.
 * The fields are final and set once in the constructor, so a binding never changes which views it
 * points to.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class TileActionThreeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the root to ConstraintLayout, so a
   * layout with a different root type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageButton callIcon;

  public final LinearLayoutCompat callLayout;

  public final MaterialTextView callTitle;

  public final ImageButton dispatcherIcon;

  public final LinearLayoutCompat dispatcherLayout;

  public final MaterialTextView dispatcherTitle;

  public final ImageButton navigateIcon;

  public final LinearLayoutCompat navigateLayout;

  public final MaterialTextView navigateTitle;

  public final ImageButton waitIcon;

  public final LinearLayoutCompat waitLayout;

  public final MaterialTextView waitTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null argument for every view.
   */
  private TileActionThreeBinding(ConstraintLayout rootView, ImageButton callIcon,
      LinearLayoutCompat callLayout, MaterialTextView callTitle, ImageButton dispatcherIcon,
      LinearLayoutCompat dispatcherLayout, MaterialTextView dispatcherTitle,
      ImageButton navigateIcon, LinearLayoutCompat navigateLayout, MaterialTextView navigateTitle,
      ImageButton waitIcon, LinearLayoutCompat waitLayout, MaterialTextView waitTitle) {
    this.rootView = rootView;
    this.callIcon = callIcon;
    this.callLayout = callLayout;
    this.callTitle = callTitle;
    this.dispatcherIcon = dispatcherIcon;
    this.dispatcherLayout = dispatcherLayout;
    this.dispatcherTitle = dispatcherTitle;
    this.navigateIcon = navigateIcon;
    this.navigateLayout = navigateLayout;
    this.navigateTitle = navigateTitle;
    this.waitIcon = waitIcon;
    this.waitLayout = waitLayout;
    this.waitTitle = waitTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TileActionThreeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TileActionThreeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens through addView when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.tile_action_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in a fixed order: call, dispatcher, navigate, wait, and within each group
   * icon, then layout, then title. Only the first absent view is reported. Example: if call_icon
   * and call_layout are found but call_title is not, id holds R.id.call_title at the break, and
   * the exception names call_title even if later views are also absent.
   */
  public static TileActionThreeBinding bind(View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.call_icon;
      ImageButton callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.call_layout;
      LinearLayoutCompat callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.call_title;
      MaterialTextView callTitle = ViewBindings.findChildViewById(rootView, id);
      if (callTitle == null) {
        break missingId;
      }

      id = R.id.dispatcher_icon;
      ImageButton dispatcherIcon = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherIcon == null) {
        break missingId;
      }

      id = R.id.dispatcher_layout;
      LinearLayoutCompat dispatcherLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherLayout == null) {
        break missingId;
      }

      id = R.id.dispatcher_title;
      MaterialTextView dispatcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherTitle == null) {
        break missingId;
      }

      id = R.id.navigate_icon;
      ImageButton navigateIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigateIcon == null) {
        break missingId;
      }

      id = R.id.navigate_layout;
      LinearLayoutCompat navigateLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigateLayout == null) {
        break missingId;
      }

      id = R.id.navigate_title;
      MaterialTextView navigateTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigateTitle == null) {
        break missingId;
      }

      id = R.id.wait_icon;
      ImageButton waitIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitIcon == null) {
        break missingId;
      }

      id = R.id.wait_layout;
      LinearLayoutCompat waitLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitLayout == null) {
        break missingId;
      }

      id = R.id.wait_title;
      MaterialTextView waitTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast assumes the root is a
      // ConstraintLayout.
      return new TileActionThreeBinding((ConstraintLayout) rootView, callIcon, callLayout, callTitle,
          dispatcherIcon, dispatcherLayout, dispatcherTitle, navigateIcon, navigateLayout,
          navigateTitle, waitIcon, waitLayout, waitTitle);
    }
    // id holds the ID that failed, and getResourceName expands it into the full resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
