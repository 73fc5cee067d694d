/*
 * Binds the dialog_confirm_waiting layout: a MaterialCardView root with a title, cancel and
 * confirm texts, and two dividers. inflate produces the root and hands it to bind. bind checks all
 * five views in order and passes them, with the cast root, to the private constructor, so a
 * constructed binding never holds a null view.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class DialogConfirmWaitingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView cancel;

  @NonNull
  public final MaterialTextView confirm;

  /**
   * The dividers are bound as required views too, so a layout lacking either one cannot be bound
   * even though neither takes input.
   */
  @NonNull
  public final MaterialDivider line1;

  @NonNull
  public final MaterialDivider line2;

  @NonNull
  public final TextView title;

  private DialogConfirmWaitingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView cancel, @NonNull MaterialTextView confirm,
      @NonNull MaterialDivider line1, @NonNull MaterialDivider line2, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.line1 = line1;
    this.line2 = line2;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmWaitingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id holding the ID just tried. If confirm and title are
    // both absent, id is R.id.confirm when the block ends, so only confirm is named.
    missingId: {
      id = R.id.cancel;
      MaterialTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.line1;
      MaterialDivider line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      MaterialDivider line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.title;
      // title is typed as a plain TextView, so a MaterialTextView with this ID also fits the
      // lookup, since it is a TextView subclass.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogConfirmWaitingBinding((MaterialCardView) rootView, cancel, confirm, line1,
          line2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
