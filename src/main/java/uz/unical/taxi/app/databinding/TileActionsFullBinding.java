/*
 * Binds the tile_actions_full layout: a ConstraintLayout root with call, cancel, message and
 * navigate groups. Each group has an ImageButton icon, a LinearLayoutCompat layout and a
 * MaterialTextView title, and the message group also has an ImageView badge. inflate builds the
 * tree and bind finds all thirteen views under the root before creating the binding, so callers
 * get either a fully populated binding or a NullPointerException. Public fields are final and
 * assigned once in the constructor.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class TileActionsFullBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to ConstraintLayout, so a layout with
   * another root type raises ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageButton callIcon;

  public final LinearLayoutCompat callLayout;

  public final MaterialTextView callTitle;

  public final ImageButton cancelIcon;

  public final LinearLayoutCompat cancelLayout;

  public final MaterialTextView cancelTitle;

  /**
   * A plain ImageView, while the other icons are ImageButtons. bind requires it to be present like
   * every other view.
   */
  public final ImageView messageBadge;

  public final ImageButton messageIcon;

  public final LinearLayoutCompat messageLayout;

  public final MaterialTextView messageTitle;

  public final ImageButton navigateIcon;

  public final LinearLayoutCompat navigateLayout;

  public final MaterialTextView navigateTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null argument for every view.
   */
  private TileActionsFullBinding(ConstraintLayout rootView, ImageButton callIcon,
      LinearLayoutCompat callLayout, MaterialTextView callTitle, ImageButton cancelIcon,
      LinearLayoutCompat cancelLayout, MaterialTextView cancelTitle, ImageView messageBadge,
      ImageButton messageIcon, LinearLayoutCompat messageLayout, MaterialTextView messageTitle,
      ImageButton navigateIcon, LinearLayoutCompat navigateLayout, MaterialTextView navigateTitle) {
    this.rootView = rootView;
    this.callIcon = callIcon;
    this.callLayout = callLayout;
    this.callTitle = callTitle;
    this.cancelIcon = cancelIcon;
    this.cancelLayout = cancelLayout;
    this.cancelTitle = cancelTitle;
    this.messageBadge = messageBadge;
    this.messageIcon = messageIcon;
    this.messageLayout = messageLayout;
    this.messageTitle = messageTitle;
    this.navigateIcon = navigateIcon;
    this.navigateLayout = navigateLayout;
    this.navigateTitle = navigateTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TileActionsFullBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TileActionsFullBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. The view is attached afterwards by addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tile_actions_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the error names the first absent view. Example: if
   * message_badge is absent, the call and cancel views have already been found, id holds
   * R.id.message_badge, and later views such as message_icon are never looked up.
   */
  public static TileActionsFullBinding bind(View rootView) {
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

      id = R.id.cancel_icon;
      ImageButton cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      LinearLayoutCompat cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.cancel_title;
      MaterialTextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      id = R.id.message_badge;
      ImageView messageBadge = ViewBindings.findChildViewById(rootView, id);
      if (messageBadge == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageButton messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayoutCompat messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.message_title;
      MaterialTextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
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

      // Reached only after all thirteen lookups returned non-null. The cast assumes the root is a
      // ConstraintLayout.
      return new TileActionsFullBinding((ConstraintLayout) rootView, callIcon, callLayout, callTitle,
          cancelIcon, cancelLayout, cancelTitle, messageBadge, messageIcon, messageLayout,
          messageTitle, navigateIcon, navigateLayout, navigateTitle);
    }
    // id holds the ID that failed, and getResourceName expands it into the full resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
