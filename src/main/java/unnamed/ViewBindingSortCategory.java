/*
 * View binding for the fragment_symbol_search_category layout. inflate builds the view tree and
 * hands it to bind, which finds the toolbar, tab layout, pager, three text views and a divider by
 * ID and stores them with the root. Any view not found aborts binding with a NullPointerException
 * naming its ID.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

public final class ViewBindingSortCategory implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout clSortToolbar;

  @NonNull
  public final DslTabLayout mTabLayout;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final TextView tvPriceRose;

  @NonNull
  public final TextView tvSearchPlaceHolder;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final View vTabBottomLine;

  public ViewBindingSortCategory(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout clSortToolbar, @NonNull DslTabLayout mTabLayout,
      @NonNull ViewPager2 mViewPager, @NonNull TextView tvPriceRose,
      @NonNull TextView tvSearchPlaceHolder, @NonNull TextView tvSymbol,
      @NonNull View vTabBottomLine) {
    this.rootView = rootView;
    // rootContainer and rootView are the same object, both set from the one root view.
    this.rootContainer = rootContainer;
    this.clSortToolbar = clSortToolbar;
    this.mTabLayout = mTabLayout;
    this.mViewPager = mViewPager;
    this.tvPriceRose = tvPriceRose;
    this.tvSearchPlaceHolder = tvSearchPlaceHolder;
    this.tvSymbol = tvSymbol;
    this.vTabBottomLine = vTabBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBindingSortCategory inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML root's layout params are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBindingSortCategory inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind always receives the layout root itself rather
    // than parent; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_symbol_search_category, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindingSortCategory bind(@NonNull View rootView) {
    // id is assigned before each lookup so the error path knows which view was missing.
    int id;
    missingId: {
      // The root view doubles as rootContainer without an ID lookup, so this cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.clSortToolbar;
      // ViewBindings.findChildViewById searches below the root and returns null when no view has
      // the ID, which triggers the break.
      ConstraintLayout clSortToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSortToolbar == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      DslTabLayout mTabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tvPriceRose;
      TextView tvPriceRose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRose == null) {
        break missingId;
      }

      id = R.id.tvSearchPlaceHolder;
      TextView tvSearchPlaceHolder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.vTabBottomLine;
      // Kept as a plain View, so a view of any type with this ID is accepted.
      View vTabBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vTabBottomLine == null) {
        break missingId;
      }

      return new ViewBindingSortCategory((ConstraintLayout) rootView, rootContainer, clSortToolbar,
          mTabLayout, mViewPager, tvPriceRose, tvSearchPlaceHolder, tvSymbol, vTabBottomLine);
    }
    // id still holds the failing lookup's ID, and getResourceName turns it into package:type/entry
    // form, for example <package>:id/mViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
