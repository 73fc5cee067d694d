/*
 * Binds the tile_in_process_header layout: a ConstraintLayout root with two ImageButtons, chevron
 * and headerIcon, and four MaterialTextViews, title, subtitle and their waiting variants. inflate
 * builds the tree, and bind resolves all six views under the root before the binding exists, so
 * each public field is non-null once constructed. If a view is absent, bind instead raises a
 * NullPointerException naming its ID.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class TileInProcessHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton chevron;

  public final ImageButton headerIcon;

  public final MaterialTextView subtitle;

  public final MaterialTextView subtitleWaiting;

  public final MaterialTextView title;

  public final MaterialTextView titleWaiting;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private TileInProcessHeaderBinding(ConstraintLayout rootView, ImageButton chevron,
      ImageButton headerIcon, MaterialTextView subtitle, MaterialTextView subtitleWaiting,
      MaterialTextView title, MaterialTextView titleWaiting) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.headerIcon = headerIcon;
    this.subtitle = subtitle;
    this.subtitleWaiting = subtitleWaiting;
    this.title = title;
    this.titleWaiting = titleWaiting;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TileInProcessHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TileInProcessHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. addView attaches the view when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tile_in_process_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TileInProcessHeaderBinding bind(View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // The lookup order is chevron, header_icon, subtitle, subtitle_waiting, title, title_waiting,
    // and the first absent view stops the search. Example: if only title_waiting is absent, five
    // views are found and the message names title_waiting.
    missingId: {
      id = R.id.chevron;
      ImageButton chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageButton headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitle_waiting;
      MaterialTextView subtitleWaiting = ViewBindings.findChildViewById(rootView, id);
      if (subtitleWaiting == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_waiting;
      MaterialTextView titleWaiting = ViewBindings.findChildViewById(rootView, id);
      if (titleWaiting == null) {
        break missingId;
      }

      return new TileInProcessHeaderBinding((ConstraintLayout) rootView, chevron, headerIcon,
          subtitle, subtitleWaiting, title, titleWaiting);
    }
    // id holds the ID that failed, and getResourceName expands it into the full resource name used
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
