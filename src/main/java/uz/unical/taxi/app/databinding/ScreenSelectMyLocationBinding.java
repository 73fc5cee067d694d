/*
 * Binds the screen_select_my_location layout: a NestedScrollView root containing two constraint
 * layouts, a name row with text and a circular image, a ready button, two floating action buttons,
 * a head line view and a spacer. It is used on its own through inflate, and as the nested bottom
 * sheet of ScreenSelectAddressBinding, which passes its bottom_sheet view to bind. bind resolves
 * the ten children in order and throws on the first absent one, so every field of a returned
 * binding is set.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class ScreenSelectMyLocationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View bottomSheetHeadLine;

  @NonNull
  public final ShapeableImageView circleImg;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final LinearLayoutCompat nameLayout;

  @NonNull
  public final MaterialTextView nameTv;

  @NonNull
  public final MaterialButton readyBtn;

  @NonNull
  public final FloatingActionButton requestLocationBtn;

  @NonNull
  public final FloatingActionButton searchLocationBtn;

  @NonNull
  public final Space space1;

  private ScreenSelectMyLocationBinding(@NonNull NestedScrollView rootView,
      @NonNull View bottomSheetHeadLine, @NonNull ShapeableImageView circleImg,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout mainContent,
      @NonNull LinearLayoutCompat nameLayout, @NonNull MaterialTextView nameTv,
      @NonNull MaterialButton readyBtn, @NonNull FloatingActionButton requestLocationBtn,
      @NonNull FloatingActionButton searchLocationBtn, @NonNull Space space1) {
    this.rootView = rootView;
    this.bottomSheetHeadLine = bottomSheetHeadLine;
    this.circleImg = circleImg;
    this.container = container;
    this.mainContent = mainContent;
    this.nameLayout = nameLayout;
    this.nameTv = nameTv;
    this.readyBtn = readyBtn;
    this.requestLocationBtn = requestLocationBtn;
    this.searchLocationBtn = searchLocationBtn;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSelectMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSelectMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_select_my_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSelectMyLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ten lookups follow in a fixed order; if name_tv and space1 are both missing, name_tv is
      // the one reported, because the first break ends the search.
      id = R.id.bottom_sheet_head_line;
      View bottomSheetHeadLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeadLine == null) {
        break missingId;
      }

      id = R.id.circle_img;
      ShapeableImageView circleImg = ViewBindings.findChildViewById(rootView, id);
      if (circleImg == null) {
        break missingId;
      }

      id = R.id.container;
      // The same container id is bound as a LinearLayoutCompat in PopupOrderBinding; here the view
      // must be a ConstraintLayout or this assignment throws ClassCastException.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayoutCompat nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_tv;
      MaterialTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.ready_btn;
      MaterialButton readyBtn = ViewBindings.findChildViewById(rootView, id);
      if (readyBtn == null) {
        break missingId;
      }

      id = R.id.request_location_btn;
      FloatingActionButton requestLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestLocationBtn == null) {
        break missingId;
      }

      id = R.id.search_location_btn;
      FloatingActionButton searchLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationBtn == null) {
        break missingId;
      }

      id = R.id.space1;
      // Space is an invisible view used for gaps, yet bind still requires it; a layout without
      // space1 fails here.
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      // The cast needs a NestedScrollView root, which ScreenSelectAddressBinding depends on when
      // it binds its bottom sheet.
      return new ScreenSelectMyLocationBinding((NestedScrollView) rootView, bottomSheetHeadLine,
          circleImg, container, mainContent, nameLayout, nameTv, readyBtn, requestLocationBtn,
          searchLocationBtn, space1);
    }
    // The numeric id from the failed lookup becomes a name ending in, for example, id/space1, so
    // the NullPointerException points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
