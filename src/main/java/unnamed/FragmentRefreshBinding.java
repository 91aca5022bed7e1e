/*
 * View binding for the refresh fragment layout: inflate builds the view tree and hands it to bind,
 * which finds the RecyclerView by ID and wraps the root, itself the refresh layout, into an
 * instance holding direct references.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRefreshBinding implements ViewBinding {
   @NonNull
   public final SmartRefreshLayout root;
   @NonNull
   public final RecyclerView recyclerView;
   /**
    * Same object as root, since bind passes the cast root view for both.
    */
   @NonNull
   public final SmartRefreshLayout refreshLayout;

   public FragmentRefreshBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
      this.root = rootView;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
   }

   @Override
   @NonNull
   public SmartRefreshLayout getRoot() {
      return this.root;
   }

   @NonNull
   public static FragmentRefreshBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static FragmentRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached so attachment is decided below; the parent still supplies layout params.
      View root = inflater.inflate(R.layout.fragment_refresh, parent, false);
      if (attachToParent) {
         // Requires a non-null parent whenever attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentRefreshBinding bind(@NonNull View rootView) {
      int id = R.id.mRecyclerView;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
         String resourceName = rootView.getResources().getResourceName(id);
         // A missing child fails at once, naming the resource, rather than leaving a null field.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         // The root must be a SmartRefreshLayout or this cast throws.
         SmartRefreshLayout refreshLayout = (SmartRefreshLayout)rootView;
         return new FragmentRefreshBinding(refreshLayout, recyclerView, refreshLayout);
      }
   }
}
