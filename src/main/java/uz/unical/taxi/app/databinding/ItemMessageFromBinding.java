/*
 * Inflates item_message_from and binds a FrameLayout, messageLayout, and a MaterialTextView,
 * messageText, under a ConstraintLayout root. inflate creates the tree, adds it to the parent only
 * when asked, and then calls bind. bind resolves both ids in order and throws a
 * NullPointerException naming the first one it cannot find. The ids and field types match
 * ItemMessageToBinding; only the inflated layout resource differs.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ItemMessageFromBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final MaterialTextView messageText;

  private ItemMessageFromBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout messageLayout, @NonNull MaterialTextView messageText) {
    this.rootView = rootView;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params without attaching
    // it; addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageFromBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // message_layout is checked first, so a layout missing both ids reports message_layout.
      id = R.id.message_layout;
      FrameLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported ahead of a wrong root
      // type.
      return new ItemMessageFromBinding((ConstraintLayout) rootView, messageLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the int id to a readable name, for example one ending in
    // id/message_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
