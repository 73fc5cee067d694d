/*
 * Wraps the item_state_actions_part layout, a ConstraintLayout holding three actions for call,
 * cancel and message. Each action is made of a LinearLayoutCompat container, an ImageButton icon
 * and a MaterialTextView title. inflate builds the tree from the layout resource and hands the
 * root to bind. bind resolves the nine views by action, call then cancel then message, and within
 * each action icon, layout and title. The first view not found ends the search with a
 * NullPointerException naming it, so a returned binding has all nine fields set.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ItemStateActionsPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton callIcon;

  @NonNull
  public final LinearLayoutCompat callLayout;

  @NonNull
  public final MaterialTextView callTitle;

  @NonNull
  public final ImageButton cancelIcon;

  @NonNull
  public final LinearLayoutCompat cancelLayout;

  @NonNull
  public final MaterialTextView cancelTitle;

  @NonNull
  public final ImageButton messageIcon;

  @NonNull
  public final LinearLayoutCompat messageLayout;

  @NonNull
  public final MaterialTextView messageTitle;

  /**
   * Parameters follow the lookup order in bind, which passes them by position; since three
   * ImageButtons, three layouts and three titles share types, reordering parameters would still
   * compile yet swap views between actions.
   */
  private ItemStateActionsPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton callIcon, @NonNull LinearLayoutCompat callLayout,
      @NonNull MaterialTextView callTitle, @NonNull ImageButton cancelIcon,
      @NonNull LinearLayoutCompat cancelLayout, @NonNull MaterialTextView cancelTitle,
      @NonNull ImageButton messageIcon, @NonNull LinearLayoutCompat messageLayout,
      @NonNull MaterialTextView messageTitle) {
    this.rootView = rootView;
    this.callIcon = callIcon;
    this.callLayout = callLayout;
    this.callTitle = callTitle;
    this.cancelIcon = cancelIcon;
    this.cancelLayout = cancelLayout;
    this.cancelTitle = cancelTitle;
    this.messageIcon = messageIcon;
    this.messageLayout = messageLayout;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateActionsPartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are built for the root from a container; the other overload
    // with the intended container keeps the root's layout_ sizes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateActionsPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the item root for bind; attaching, if
    // requested, happens through addView on the non-null parent.
    View root = inflater.inflate(R.layout.item_state_actions_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateActionsPartBinding bind(@NonNull View rootView) {
    // Shared across all nine checks; its value at the break identifies the view that was not
    // found.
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

      // Example: if the call views are all present but cancel_icon is absent, the search stops
      // here, so neither cancel_layout nor the message views are looked up, and the error names
      // cancel_icon.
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

      // The root is cast to ConstraintLayout only after all nine lookups, so a wrong root type
      // shows up as ClassCastException rather than as a missing id.
      return new ItemStateActionsPartBinding((ConstraintLayout) rootView, callIcon, callLayout,
          callTitle, cancelIcon, cancelLayout, cancelTitle, messageIcon, messageLayout,
          messageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
