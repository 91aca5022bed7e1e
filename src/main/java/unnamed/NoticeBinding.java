/*
 * View binding for the activity_notice layout: it inflates the layout and resolves a header bar, a
 * ViewPager2, a DslTabLayout and a ViewStub into final fields. bind looks up each child by id in
 * order and throws a NullPointerException naming the first missing one, so every built binding
 * holds only non-null views.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;

public final class NoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  /**
   * Bound from the view with id mViewPager2.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final DslTabLayout tabLayout;

  /**
   * Bound from the id vsNoticeEnable. A ViewStub leaves the hierarchy once inflated, so bind needs
   * a root in which the stub has not yet been inflated.
   */
  @NonNull
  public final ViewStub noticeStub;

  public NoticeBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar,
                       @NonNull ViewPager2 viewPager, @NonNull DslTabLayout tabLayout,
                       @NonNull ViewStub noticeStub) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.noticeStub = noticeStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the error path turns into a resource name.
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.mViewPager2;
      ViewPager2 mViewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mViewPager2 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vsNoticeEnable;
      ViewStub vsNoticeEnable = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsNoticeEnable == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NoticeBinding((LinearLayout) rootView, mHeaderBar, mViewPager2, tabLayout,
          vsNoticeEnable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
