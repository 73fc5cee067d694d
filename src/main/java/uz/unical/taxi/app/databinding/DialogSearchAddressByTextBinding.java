/*
 * Binds the dialog_search_address_by_text layout: a NestedScrollView root with a head-line view, a
 * current-location image, a text field, a RecyclerView, a select-location card and a shimmer
 * layout. inflate builds the root from the layout and passes it to bind, which resolves the six
 * views one at a time and builds the binding only after all of them succeed. Every instance
 * therefore has all fields set, and a layout missing any one of these views yields no binding at
 * all.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import uz.unical.taxi.app.R;

public final class DialogSearchAddressByTextBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomSheetHeadLine;

  @NonNull
  public final AppCompatImageView currentLocationImg;

  @NonNull
  public final TextInputEditText firstLocationEdt;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialCardView selectLocationCard;

  /**
   * ShimmerFrameLayout comes from the Facebook Shimmer library; it is bound like the other views
   * and must be present in the layout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  private DialogSearchAddressByTextBinding(@NonNull NestedScrollView rootView,
      @NonNull View bottomSheetHeadLine, @NonNull AppCompatImageView currentLocationImg,
      @NonNull TextInputEditText firstLocationEdt, @NonNull RecyclerView recycler,
      @NonNull MaterialCardView selectLocationCard, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.bottomSheetHeadLine = bottomSheetHeadLine;
    this.currentLocationImg = currentLocationImg;
    this.firstLocationEdt = firstLocationEdt;
    this.recycler = recycler;
    this.selectLocationCard = selectLocationCard;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchAddressByTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchAddressByTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search_address_by_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchAddressByTextBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the first missing view can be named in the error.
    int id;
    // The six lookups run in field order. If both recycler and shimmer are missing, id is
    // R.id.recycler when the block exits, so the message names recycler.
    missingId: {
      id = R.id.bottom_sheet_head_line;
      View bottomSheetHeadLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeadLine == null) {
        break missingId;
      }

      id = R.id.current_location_img;
      AppCompatImageView currentLocationImg = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationImg == null) {
        break missingId;
      }

      id = R.id.first_location_edt;
      TextInputEditText firstLocationEdt = ViewBindings.findChildViewById(rootView, id);
      if (firstLocationEdt == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.select_location_card;
      MaterialCardView selectLocationCard = ViewBindings.findChildViewById(rootView, id);
      if (selectLocationCard == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      return new DialogSearchAddressByTextBinding((NestedScrollView) rootView, bottomSheetHeadLine,
          currentLocationImg, firstLocationEdt, recycler, selectLocationCard, shimmer);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    // getResourceName converts that ID to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
