package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

/** Typed access to the views of select_symbol (the symbol picker: search bar, group tabs and pages, search results). */
public final class SelectSymbolBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final DslTabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final FrameLayout layoutSearch;
    public final RecyclerView rvSearch;
    public final ViewStub vsNoData;

    private SelectSymbolBinding(LinearLayout rootView, DslTabLayout tabLayout, ViewPager2 viewPager,
                                FrameLayout layoutSearch, RecyclerView rvSearch, ViewStub vsNoData) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.layoutSearch = layoutSearch;
        this.rvSearch = rvSearch;
        this.vsNoData = vsNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectSymbolBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.select_symbol, null, false));
    }

    @NonNull
    public static SelectSymbolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tabLayout;
            DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missingId;
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            id = R.id.layoutSearch;
            FrameLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) break missingId;
            id = R.id.rvSearch;
            RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
            if (rvSearch == null) break missingId;
            id = R.id.vsNoData;
            ViewStub vsNoData = ViewBindings.findChildViewById(rootView, id);
            if (vsNoData == null) break missingId;
            return new SelectSymbolBinding((LinearLayout) rootView, tabLayout, viewPager, layoutSearch, rvSearch, vsNoData);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
