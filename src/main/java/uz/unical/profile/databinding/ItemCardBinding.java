/*
 * Holds typed references to the item_card layout: two text views, cardName and cardDate, and an
 * image button named checker, all under a ConstraintLayout root. inflate builds the tree, and bind
 * collects the three children, throwing with the name of the first id that cannot be found.
 * Inflating with a parent and attachToParent false returns the item unattached, for the caller to
 * place.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for item_card.
 */
public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cardDate;

  @NonNull
  public final MaterialTextView cardName;

  @NonNull
  public final ImageButton checker;

  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView cardDate,
      @NonNull MaterialTextView cardName, @NonNull ImageButton checker) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardName = cardName;
    this.checker = checker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachToParent only decides whether the root is added to
    // parent afterwards.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_date;
      MaterialTextView cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.card_name;
      MaterialTextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.checker;
      ImageButton checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and getRoot returns it with
      // that type.
      return new ItemCardBinding((ConstraintLayout) rootView, cardDate, cardName, checker);
    }
    // id still holds the id of the lookup that failed, since each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
