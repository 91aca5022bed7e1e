package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Typed access to the views of activity_new_select_nationality.
 */
public final class ActivityNewSelectNationalityBinding implements ViewBinding {
    public final LinearLayout root;
    public final HeaderBar toolbar;
    public final LinearLayout hintLayout;
    public final View divider;
    public final FrameLayout contentLayout;
    public final ExpandableListView countryListView;
    public final RecyclerView letterRecyclerView;
    public final RecyclerView nationalityRecyclerView;
    public final ViewStub emptyStub;

    @NonNull
    public static ActivityNewSelectNationalityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewSelectNationalityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_new_select_nationality, parent, false);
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

    private ActivityNewSelectNationalityBinding(LinearLayout root, HeaderBar toolbar, LinearLayout hintLayout, View divider, FrameLayout contentLayout, ExpandableListView countryListView, RecyclerView letterRecyclerView, RecyclerView nationalityRecyclerView, ViewStub emptyStub) {
        this.root = root;
        this.toolbar = toolbar;
        this.hintLayout = hintLayout;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.countryListView = countryListView;
        this.letterRecyclerView = letterRecyclerView;
        this.nationalityRecyclerView = nationalityRecyclerView;
        this.emptyStub = emptyStub;
    }

    @NonNull
    public static ActivityNewSelectNationalityBinding bind(@NonNull View view) {
        int id = 0;
        HeaderBar toolbar = ViewBindings.findChildViewById(view, id = R.id.toolbar);
        if (toolbar == null) return missing(view, id);
        LinearLayout hintLayout = ViewBindings.findChildViewById(view, id = R.id.hintLayout);
        if (hintLayout == null) return missing(view, id);
        View divider = ViewBindings.findChildViewById(view, id = R.id.divider);
        if (divider == null) return missing(view, id);
        FrameLayout contentLayout = ViewBindings.findChildViewById(view, id = R.id.contentLayout);
        if (contentLayout == null) return missing(view, id);
        ExpandableListView countryListView = ViewBindings.findChildViewById(view, id = R.id.countryListView);
        if (countryListView == null) return missing(view, id);
        RecyclerView letterRecyclerView = ViewBindings.findChildViewById(view, id = R.id.letterRecyclerView);
        if (letterRecyclerView == null) return missing(view, id);
        RecyclerView nationalityRecyclerView = ViewBindings.findChildViewById(view, id = R.id.nationalityRecyclerView);
        if (nationalityRecyclerView == null) return missing(view, id);
        ViewStub emptyStub = ViewBindings.findChildViewById(view, id = R.id.emptyStub);
        if (emptyStub == null) return missing(view, id);
        return new ActivityNewSelectNationalityBinding((LinearLayout) view, toolbar, hintLayout, divider, contentLayout, countryListView, letterRecyclerView, nationalityRecyclerView, emptyStub);
    }

    private static ActivityNewSelectNationalityBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
