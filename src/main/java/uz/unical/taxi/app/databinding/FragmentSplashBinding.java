/*
 * Binds the splash layout, whose ConstraintLayout root holds an icon image and an app-name text
 * view. Either inflate overload ends in bind. bind looks up app_icon and then app_name_tv and
 * builds the binding only when both exist. A missing view yields a NullPointerException naming it.
 */
package uz.unical.taxi.app.databinding;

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

import uz.unical.taxi.app.R;

/**
 * Binding for R.layout.fragment_splash, written by hand in the style of the generated bindings.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain ImageView, unlike the Material widgets used elsewhere, so any ImageView subclass under
   * app_icon passes the cast.
   */
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final MaterialTextView appNameTv;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon, @NonNull MaterialTextView appNameTv) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appNameTv = appNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // If app_icon is missing, id stays at R.id.app_icon and app_name_tv is never searched.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      MaterialTextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentSplashBinding((ConstraintLayout) rootView, appIcon, appNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
