/*
 * View binding for the popup_camera_bottom layout: inflate builds the view tree and bind looks up
 * the image, recycler and title children, failing if any is missing. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

public final class PopupCameraBottomBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final ImageView ivRight;
   @NonNull
   public final RecyclerView mRecyclerView;
   @NonNull
   public final TextView tvTitle;

   public PopupCameraBottomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRight, @NonNull RecyclerView mRecyclerView, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.ivRight = ivRight;
      this.mRecyclerView = mRecyclerView;
      this.tvTitle = tvTitle;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PopupCameraBottomBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent the root gets no parent layout params and is left unattached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static PopupCameraBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches here; the parent only supplies layout params, and attaching is
      // done by addView below, which needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.popup_camera_bottom, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PopupCameraBottomBinding bind(@NonNull View rootView) {
      // id always holds the ID being looked up, and the lookups stop at the first null, so the
      // exception below names that missing view.
      int id = R.id.iv_right;
      ImageView ivRight = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivRight != null) {
         id = R.id.mRecyclerView;
         RecyclerView mRecyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
         if (mRecyclerView != null) {
            id = R.id.tv_title;
            TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
               return new PopupCameraBottomBinding((ConstraintLayout)rootView, ivRight, mRecyclerView, tvTitle);
            }
         }
      }

      // Reached only when a lookup returned null; the message ends with the resource name of the
      // missing view.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
