/*
 * Binds the upload preview screen, made of an image view and a header bar inside a LinearLayout
 * root. inflate creates activity_open_upload_preview without attaching it, adds it to the parent
 * on request and calls bind. bind checks ivPreview, then mHeaderBar, and throws naming the first
 * one that is absent.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class OpenUploadPreviewBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatImageView ivPreview;

  public final HeaderBar headerBar;

  /**
   * Stores references only; bind is where both views are checked to be present.
   */
  public OpenUploadPreviewBinding(LinearLayout rootView, AppCompatImageView ivPreview,
      HeaderBar headerBar) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.headerBar = headerBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenUploadPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenUploadPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_open_upload_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenUploadPreviewBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's id.
    int id;
    missingId: {
      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view is not a LinearLayout.
      return new OpenUploadPreviewBinding((LinearLayout) rootView, ivPreview, headerBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
