/*
 * Turns the fragment_chat layout into a holder of typed view references. inflate builds the view
 * tree and passes its root to bind, which looks up seven required child views by id in a fixed
 * order. bind then either returns a holder for those views or throws, naming the first one it
 * could not find. All lookups happen once, when the holder is made; afterwards callers read the
 * public fields or getRoot.
 */
package uz.unical.taxi.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import uz.unical.taxi.app.R;

/**
 * Only bind creates instances, so once a holder exists every field refers to a view that was
 * actually found.
 */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts whatever view it receives to ConstraintLayout without
   * checking, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final MaterialTextView introduction;

  @NonNull
  public final LinearLayoutCompat messageLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShapeableImageView send;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextInputEditText input,
      @NonNull MaterialTextView introduction, @NonNull LinearLayoutCompat messageLayout,
      @NonNull RecyclerView recycler, @NonNull ShapeableImageView send,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.input = input;
    this.introduction = introduction;
    this.messageLayout = messageLayout;
    this.recycler = recycler;
    this.send = send;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left unattached and gets no layout parameters from a container, so
   * the caller must place it.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and leaves attaching to the next step. With attachToRoot true the
    // inflater would return parent rather than the layout root, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: if attachToParent is true and parent is null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that failed. The return inside the block is reached
    // only when all seven views are found, and any views after the first missing one are never
    // checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.introduction;
      MaterialTextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayoutCompat messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeableImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChatBinding((ConstraintLayout) rootView, appBarLayout, input, introduction,
          messageLayout, recycler, send, toolbar);
    }
    // Converts the numeric id into its full resource name. For example, if only send is absent,
    // five lookups pass, the sixth breaks with id equal to R.id.send, and the message ends with a
    // name of the form package:id/send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
