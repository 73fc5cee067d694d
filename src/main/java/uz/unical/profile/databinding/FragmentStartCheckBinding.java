/*
 * Holds typed references to the fragment_start_check layout's views: a start button, two text
 * labels and a toolbar under a LinearLayout root. inflate creates the view tree and hands its root
 * to bind. bind finds the four children in field order and either constructs the holder or throws
 * with the resource name of the first missing id. The fields are final and set once, so a holder
 * stays tied to the view tree it was bound to.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for fragment_start_check.
 */
public final class FragmentStartCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton startCheck;

  @NonNull
  public final MaterialTextView titleExplanationLabel;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentStartCheckBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton startCheck, @NonNull MaterialTextView titleExplanationLabel,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.startCheck = startCheck;
    this.titleExplanationLabel = titleExplanationLabel;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still using false for attachToRoot lets the inflater build layout
    // parameters from that parent without adding the view; adding happens only in the branch
    // below.
    View root = inflater.inflate(R.layout.fragment_start_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_check;
      // The button is looked up under rootView by R.id.start_check. A null result means no such
      // view was found there and sends control to the exception after the block.
      MaterialButton startCheck = ViewBindings.findChildViewById(rootView, id);
      if (startCheck == null) {
        break missingId;
      }

      id = R.id.title_explanation_label;
      MaterialTextView titleExplanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleExplanationLabel == null) {
        break missingId;
      }

      id = R.id.title_label;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentStartCheckBinding((LinearLayout) rootView, startCheck,
          titleExplanationLabel, titleLabel, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
