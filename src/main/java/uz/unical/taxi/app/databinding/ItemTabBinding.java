/*
 * Holds typed references to the views of the item_tab layout: a ConstraintLayout root that also
 * serves as itemCard, plus an image, two linear layouts and two text views inside it. Either
 * inflate overload builds the view tree and hands it to bind, which looks up each child by id and
 * returns one binding whose fields never change. bind can also be called on a tree inflated
 * elsewhere. A missing child makes bind throw instead of returning a partial binding.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carImg;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ConstraintLayout itemCard;

  @NonNull
  public final MaterialTextView priceTv;

  @NonNull
  public final LinearLayout tariffLayout;

  @NonNull
  public final MaterialTextView typeTv;

  private ItemTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView carImg,
      @NonNull LinearLayout infoLayout, @NonNull ConstraintLayout itemCard,
      @NonNull MaterialTextView priceTv, @NonNull LinearLayout tariffLayout,
      @NonNull MaterialTextView typeTv) {
    this.rootView = rootView;
    this.carImg = carImg;
    this.infoLayout = infoLayout;
    this.itemCard = itemCard;
    this.priceTv = priceTv;
    this.tariffLayout = tariffLayout;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the parent
    // only supplies layout params and the inflated view is returned rather than the parent. The
    // view is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run car_img, info_layout, price_tv, tariff_layout, type_tv; a tree lacking both
      // info_layout and type_tv reports info_layout.
      id = R.id.car_img;
      ImageView carImg = ViewBindings.findChildViewById(rootView, id);
      if (carImg == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root's own view is taken by
      // cast. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout itemCard = (ConstraintLayout) rootView;

      id = R.id.price_tv;
      MaterialTextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.tariff_layout;
      LinearLayout tariffLayout = ViewBindings.findChildViewById(rootView, id);
      if (tariffLayout == null) {
        break missingId;
      }

      id = R.id.type_tv;
      MaterialTextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      return new ItemTabBinding((ConstraintLayout) rootView, carImg, infoLayout, itemCard, priceTv,
          tariffLayout, typeTv);
    }
    // getResourceName gives a name of the form package:id/price_tv, so a missing price_tv produces
    // a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
