/*
 * Inflates item_order_detail and binds three text views, additional, data and title, under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind checks additional,
 * data and title in that order and either returns a binding holding all three or throws a
 * NullPointerException naming the first id that is absent.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ItemOrderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView additional;

  @NonNull
  public final MaterialTextView data;

  @NonNull
  public final MaterialTextView title;

  /**
   * All three view parameters are MaterialTextView, so a caller passing them in the wrong order
   * would compile yet swap the fields; only bind calls this constructor.
   */
  private ItemOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView additional, @NonNull MaterialTextView data,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.additional = additional;
    this.data = data;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // If both additional and title are missing, the message names additional, since it is
      // checked first.
      id = R.id.additional;
      MaterialTextView additional = ViewBindings.findChildViewById(rootView, id);
      if (additional == null) {
        break missingId;
      }

      id = R.id.data;
      MaterialTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, additional, data, title, not the order of the
      // layout.
      return new ItemOrderDetailBinding((ConstraintLayout) rootView, additional, data, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by the resource name returned
    // by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
