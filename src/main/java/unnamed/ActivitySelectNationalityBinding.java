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
 * Typed access to the views of activity_select_nationality (the older nationality picker).
 */
public final class ActivitySelectNationalityBinding implements ViewBinding {
    public final LinearLayout root;
    public final HeaderBar titleBar;
    public final LinearLayout topLayout;
    public final LinearLayout groupLayout;
    public final ExpandableListView expandableListView;
    public final RecyclerView letterRecyclerView;
    public final FrameLayout searchLayout;
    public final RecyclerView searchRecyclerView;
    public final ViewStub emptyViewStub;

    @NonNull
    public static ActivitySelectNationalityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectNationalityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_select_nationality, parent, false);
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

    private ActivitySelectNationalityBinding(LinearLayout root, HeaderBar titleBar, LinearLayout topLayout, LinearLayout groupLayout, ExpandableListView expandableListView, RecyclerView letterRecyclerView, FrameLayout searchLayout, RecyclerView searchRecyclerView, ViewStub emptyViewStub) {
        this.root = root;
        this.titleBar = titleBar;
        this.topLayout = topLayout;
        this.groupLayout = groupLayout;
        this.expandableListView = expandableListView;
        this.letterRecyclerView = letterRecyclerView;
        this.searchLayout = searchLayout;
        this.searchRecyclerView = searchRecyclerView;
        this.emptyViewStub = emptyViewStub;
    }

    @NonNull
    public static ActivitySelectNationalityBinding bind(@NonNull View view) {
        int id = 0;
        HeaderBar titleBar = ViewBindings.findChildViewById(view, id = R.id.titleBar);
        if (titleBar == null) return missing(view, id);
        LinearLayout topLayout = ViewBindings.findChildViewById(view, id = R.id.topLayout);
        if (topLayout == null) return missing(view, id);
        LinearLayout groupLayout = ViewBindings.findChildViewById(view, id = R.id.groupLayout);
        if (groupLayout == null) return missing(view, id);
        ExpandableListView expandableListView = ViewBindings.findChildViewById(view, id = R.id.expandableListView);
        if (expandableListView == null) return missing(view, id);
        RecyclerView letterRecyclerView = ViewBindings.findChildViewById(view, id = R.id.letterRecyclerView);
        if (letterRecyclerView == null) return missing(view, id);
        FrameLayout searchLayout = ViewBindings.findChildViewById(view, id = R.id.searchLayout);
        if (searchLayout == null) return missing(view, id);
        RecyclerView searchRecyclerView = ViewBindings.findChildViewById(view, id = R.id.searchRecyclerView);
        if (searchRecyclerView == null) return missing(view, id);
        ViewStub emptyViewStub = ViewBindings.findChildViewById(view, id = R.id.emptyViewStub);
        if (emptyViewStub == null) return missing(view, id);
        return new ActivitySelectNationalityBinding((LinearLayout) view, titleBar, topLayout, groupLayout, expandableListView, letterRecyclerView, searchLayout, searchRecyclerView, emptyViewStub);
    }

    private static ActivitySelectNationalityBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
