/*
 * Binds a layout whose ConstraintLayout root holds a HeaderBar, a ViewPager2 and a
 * StepOpenAccountView, so callers reach those views through final fields instead of repeated
 * lookups. Both inflate overloads build the layout and hand the root to bind, which resolves each
 * child by ID and throws when any of them is absent. getRoot returns that same root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.StepOpenAccountView;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivityTfaBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final HeaderBar headerBar;
   public final ViewPager2 viewPager;
   public final StepOpenAccountView stepView;

   public ActivityTfaBinding(ConstraintLayout rootView, HeaderBar headerBar, ViewPager2 viewPager, StepOpenAccountView stepView) {
      super();
      this.rootView = rootView;
      this.headerBar = headerBar;
      this.viewPager = viewPager;
      this.stepView = stepView;
   }

   /**
    * Looks up the header bar, then the pager, then the step view, and stops at the first null. At
    * that point id still holds the ID of the view that was not found, so the exception names the
    * first missing view. The root is cast to ConstraintLayout without a check, so a root of
    * another type throws ClassCastException.
    */
   @NonNull
   public static ActivityTfaBinding bind(@NonNull View rootView) {
      int id = R.id.headerBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if(headerBar != null) {
         id = R.id.viewPager;
         ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
         if(viewPager != null) {
            id = R.id.stepView;
            StepOpenAccountView stepView = (StepOpenAccountView) ViewBindings.findChildViewById(rootView, id);
            if(stepView != null) {
               return new ActivityTfaBinding((ConstraintLayout) rootView, headerBar, viewPager, stepView);
            }
         }
      }
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ActivityTfaBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityTfaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is always inflated unattached and then added by hand, so passing attachToParent
      // true with a null parent throws in addView.
      View root = inflater.inflate(R.layout.activity_tfa_binding, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
