package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Typed access to the views of activity_select_area_code.
 */
public final class ActivitySelectAreaCodeBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvHighlight;
    public final FrameLayout layoutAreaCode;
    public final ExpandableListView elvAreaCode;
    public final RecyclerView rvLetters;
    public final FrameLayout layoutSearchResult;
    public final RecyclerView rvSearchResult;
    public final ViewStub vsNoData;

    @NonNull
    public static ActivitySelectAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectAreaCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_select_area_code, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    // The older area-code picker (SelectAreaCodeActivityMain) reads the same views under these names.
    public TextView getLetterTextView() { return tvHighlight; }
    public FrameLayout getCountryGroupLayout() { return layoutAreaCode; }
    public ExpandableListView getCountryListView() { return elvAreaCode; }
    public RecyclerView getLetterRecyclerView() { return rvLetters; }
    public FrameLayout getSearchResultLayout() { return layoutSearchResult; }
    public RecyclerView getSearchRecyclerView() { return rvSearchResult; }
    public ViewStub getEmptyViewStub() { return vsNoData; }

    private ActivitySelectAreaCodeBinding(LinearLayout root, TextView tvHighlight, FrameLayout layoutAreaCode, ExpandableListView elvAreaCode, RecyclerView rvLetters, FrameLayout layoutSearchResult, RecyclerView rvSearchResult, ViewStub vsNoData) {
        this.root = root;
        this.tvHighlight = tvHighlight;
        this.layoutAreaCode = layoutAreaCode;
        this.elvAreaCode = elvAreaCode;
        this.rvLetters = rvLetters;
        this.layoutSearchResult = layoutSearchResult;
        this.rvSearchResult = rvSearchResult;
        this.vsNoData = vsNoData;
    }

    @NonNull
    public static ActivitySelectAreaCodeBinding bind(@NonNull View view) {
        int id = 0;
        TextView tvHighlight = ViewBindings.findChildViewById(view, id = R.id.tvHighlight);
        if (tvHighlight == null) return missing(view, id);
        FrameLayout layoutAreaCode = ViewBindings.findChildViewById(view, id = R.id.layoutAreaCode);
        if (layoutAreaCode == null) return missing(view, id);
        ExpandableListView elvAreaCode = ViewBindings.findChildViewById(view, id = R.id.elvAreaCode);
        if (elvAreaCode == null) return missing(view, id);
        RecyclerView rvLetters = ViewBindings.findChildViewById(view, id = R.id.rvLetters);
        if (rvLetters == null) return missing(view, id);
        FrameLayout layoutSearchResult = ViewBindings.findChildViewById(view, id = R.id.layoutSearchResult);
        if (layoutSearchResult == null) return missing(view, id);
        RecyclerView rvSearchResult = ViewBindings.findChildViewById(view, id = R.id.rvSearchResult);
        if (rvSearchResult == null) return missing(view, id);
        ViewStub vsNoData = ViewBindings.findChildViewById(view, id = R.id.vsNoData);
        if (vsNoData == null) return missing(view, id);
        return new ActivitySelectAreaCodeBinding((LinearLayout) view, tvHighlight, layoutAreaCode, elvAreaCode, rvLetters, layoutSearchResult, rvSearchResult, vsNoData);
    }

    private static ActivitySelectAreaCodeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
