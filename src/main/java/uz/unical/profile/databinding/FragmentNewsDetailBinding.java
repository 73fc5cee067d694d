/*
 * Binds the fragment_news_detail layout: three text views, an image view and a toolbar, each held
 * in a final field. inflate builds the view tree and passes it to bind. bind looks up the five
 * children in order, then returns a binding over them or throws a NullPointerException naming the
 * first missing id.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.profile.R;

/**
 * Bindings for fragment_news_detail.
 */
public final class FragmentNewsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialTextView dateAndTime;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final MaterialTextView newsTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Receives only views bind has already found. The root and the five children stay fixed for the
   * binding's lifetime.
   */
  private FragmentNewsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView content, @NonNull MaterialTextView dateAndTime,
      @NonNull ImageView newsImage, @NonNull MaterialTextView newsTitle,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.dateAndTime = dateAndTime;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not given parent-based layout parameters at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater here; attachToParent true relies on addView and
    // so on a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early via break is the only way to reach the error code after it; a full
    // pass always returns from inside.
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date_and_time;
      MaterialTextView dateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTime == null) {
        break missingId;
      }

      // The image is typed as a plain ImageView, while the three text fields are MaterialTextView.
      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_title;
      MaterialTextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, after all five children were found.
      return new FragmentNewsDetailBinding((LinearLayout) rootView, content, dateAndTime, newsImage,
          newsTitle, toolbar);
    }
    // id still holds the lookup that failed. If dateAndTime is missing, for instance, content
    // passes, and the message names date_and_time's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
