/*
 * Wraps a settings row whose ConstraintLayout root holds a chevron image, a title text and a value
 * text. Callers either create the row with inflate or wrap an existing row view with bind. Both
 * paths end in bind, which resolves the three children in a fixed order and keeps them in final
 * public fields.
 */
package uz.unical.profile.databinding;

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

import uz.unical.profile.R;

/**
 * Bindings for item_setting.
 */
public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView value;

  private ItemSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chevron,
      @NonNull MaterialTextView title, @NonNull MaterialTextView value) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row is added to parent only by the attachToParent check below.
    // The parent here shapes only the row's layout params.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run chevron, then title, then value. A missing child breaks out with id set to that
    // child, so if title is absent the message names title, even if value is absent too.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      MaterialTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemSettingBinding((ConstraintLayout) rootView, chevron, title, value);
    }
    // getResourceName turns the int id into its full resource name for the message. The failure is
    // thrown as a NullPointerException, not as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
