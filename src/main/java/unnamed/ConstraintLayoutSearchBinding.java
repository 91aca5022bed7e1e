/*
 * Holds typed references to the views of the fragment_symbol_search_search layout. inflate creates
 * the layout, attaches it if asked, and hands the root to bind. bind looks up each required child
 * by id in a fixed order and stops at the first one not found, throwing NullPointerException with
 * that view's resource name. A binding is built only when every lookup succeeds; the root is cast
 * to ConstraintLayout and stored in both rootAlias and root, and getRoot returns it.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

/**
 * Storage class for fragment_symbol_search_search.xml
 */
public final class ConstraintLayoutSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout clSortToolbar;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final TextView priceRoseText;

  /**
   * Set by bind to the same view as rootAlias, so both fields hold the inflated layout root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootAlias;

  @NonNull
  public final TextView searchSymbolText;

  public final AppCompatEditText searchEditText;

  public final Group searchResultGroup;

  @NonNull
  public final View tabBottomLine;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ViewStub noDataStub;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order differs from field order: rootAlias and root come first, and the three text
   * views and the line view come last. bind passes its lookups in exactly this order.
   */
  public ConstraintLayoutSearchBinding(@NonNull ConstraintLayout rootAlias,
      @NonNull ConstraintLayout root, @NonNull ConstraintLayout clSortToolbar,
      AppCompatEditText searchEditText, Group searchResultGroup,
      @NonNull AppCompatImageView clearIcon, @NonNull DslTabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull ViewStub noDataStub,
      @NonNull TextView cancelText, @NonNull TextView priceRoseText,
      @NonNull TextView searchSymbolText, @NonNull View tabBottomLine) {
    this.rootAlias = rootAlias;
    this.clSortToolbar = clSortToolbar;
    this.cancelText = cancelText;
    this.clearIcon = clearIcon;
    this.priceRoseText = priceRoseText;
    this.root = root;
    this.searchSymbolText = searchSymbolText;
    this.searchEditText = searchEditText;
    this.tabLayout = tabLayout;
    this.tabBottomLine = tabBottomLine;
    this.noDataStub = noDataStub;
    this.viewPager = viewPager;
    this.searchResultGroup = searchResultGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootAlias;
  }

  @NonNull
  public static ConstraintLayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintLayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand, so the returned view is the layout root
    // rather than the parent; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_symbol_search_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutSearchBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block; returning from inside it is the only path that
    // avoids the exception below.
    missingId: {
      // Throws ClassCastException before any lookup if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.clSortToolbar;
      ConstraintLayout clSortToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSortToolbar == null) {
        break missingId;
      }

      // etSearch is stored as searchEditText; the later ids map to fields the same way under
      // different names.
      id = R.id.etSearch;
      AppCompatEditText tvSearchContent = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchContent == null) {
        break missingId;
      }

      id = R.id.groupSearchResult;
      Group groupSearchResult = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupSearchResult == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView clearIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      DslTabLayout tgTabBar = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tgTabBar == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mxstViewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mxstViewpager == null) {
        break missingId;
      }

      id = R.id.mVsNoDataScroll;
      ViewStub scrollStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (scrollStub == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPriceRose;
      TextView tvPriceRose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRose == null) {
        break missingId;
      }

      id = R.id.tvSearchSymbol;
      TextView tvSearchSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSymbol == null) {
        break missingId;
      }

      id = R.id.vTabBottomLine;
      View vTabBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vTabBottomLine == null) {
        break missingId;
      }

      return new ConstraintLayoutSearchBinding((ConstraintLayout) rootView, root, clSortToolbar,
          tvSearchContent, groupSearchResult, clearIcon, tgTabBar, mxstViewpager, scrollStub,
          tvCancel, tvPriceRose, tvSearchSymbol, vTabBottomLine);
    }
    // getResourceName yields the full package:type/entry name, so a missing ivClear gives a
    // message ending in id/ivClear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
