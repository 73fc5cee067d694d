/*
 * Holds typed references to the language selection layout: a LinearLayout root with a prompt label
 * and a recycler list. Both inflate overloads delegate to bind, which resolves the two children by
 * id and throws a NullPointerException naming the first missing one, so an instance always carries
 * non-null views.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

public final class FragmentLanguagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView chooseLanguageLabel;

  @NonNull
  public final RecyclerView recycler;

  private FragmentLanguagesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView chooseLanguageLabel, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.chooseLanguageLabel = chooseLanguageLabel;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the layout root, not the parent, is what bind receives.
    // Attaching happens afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagesBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out with id still set to that lookup. For example, if the label
    // exists but the recycler does not, the message names the recycler id.
    missingId: {
      id = R.id.choose_language_label;
      MaterialTextView chooseLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (chooseLanguageLabel == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLanguagesBinding((LinearLayout) rootView, chooseLanguageLabel, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
