/*
 * Holds typed references to the item_profile_menu layout: an icon, a message badge image and a
 * title text view under a ConstraintLayout root. The inflate overloads inflate the layout and pass
 * the root to bind. bind finds the three children in order and either builds the holder or throws,
 * naming the first missing id.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for item_profile_menu.
 */
public final class ItemProfileMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Required like the other children: bind throws if the layout has no message_badge view.
   */
  @NonNull
  public final ImageView messageBadge;

  @NonNull
  public final MaterialTextView title;

  private ItemProfileMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView messageBadge, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.messageBadge = messageBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The caller chooses attachment through attachToParent, and
    // with a null parent that choice would throw.
    View root = inflater.inflate(R.layout.item_profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is checked first, so a layout missing both icon and title reports icon.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_badge;
      ImageView messageBadge = ViewBindings.findChildViewById(rootView, id);
      if (messageBadge == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemProfileMenuBinding((ConstraintLayout) rootView, icon, messageBadge, title);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
