/*
 * Holds typed references to the views of the activity_photo layout: a ConstraintLayout root, an
 * image view, a RecyclerView and a text view. Either inflate overload creates the layout and
 * passes its root to bind. bind looks up each child by id and throws if any is absent, so a
 * binding returned from bind always has every field filled.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

/**
 * A view binding class for the layout file {@code activity_photo}.
 */
public final class ActivityPhotoBinding implements ViewBinding {
  /**
   * The root of the layout file.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An {@code AppCompatImageView} object from the layout file.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * A {@code RecyclerView} object from the layout file.
   */
  @NonNull
  public final RecyclerView rvView;

  /**
   * A {@code AppCompatTextView} object from the layout file.
   */
  @NonNull
  public final AppCompatTextView tvNumber;

  public ActivityPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvView,
      @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvView = rvView;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done below by addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // searched, so the exception after it names the first missing view.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvView;
      RecyclerView rvView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      // The layout id is tvNum while the field it fills is tvNumber.
      id = R.id.tvNum;
      AppCompatTextView tvNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivityPhotoBinding((ConstraintLayout) rootView, ivBack, rvView, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
