/*
 * Inflates item_message_to and binds a FrameLayout, messageLayout, and a MaterialTextView,
 * messageText, under a ConstraintLayout root. inflate creates the tree, attaches it only on
 * request and calls bind. bind looks up message_layout and then message_text, throwing a
 * NullPointerException for the first one that is absent. The ids and field types are the same as
 * in ItemMessageFromBinding, so code that fills one can fill the other.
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

public final class ItemMessageToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final MaterialTextView messageText;

  private ItemMessageToBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMessageToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; when attachToParent is true the addView below requires
    // that parent to be non-null.
    View root = inflater.inflate(R.layout.item_message_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageToBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order is fixed: if neither id exists, the message names message_layout, not
      // message_text.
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

      // The root must be a ConstraintLayout, and it is cast only once both children have been
      // found.
      return new ItemMessageToBinding((ConstraintLayout) rootView, messageLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the failed lookup's value, so the name shown matches the view that was
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
