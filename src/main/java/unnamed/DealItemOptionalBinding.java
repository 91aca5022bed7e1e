package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;

/** View binding of R.layout.deal_item_optional: the views its code touches. */
public final class DealItemOptionalBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final MyRecyclerView recyclerView;
    public final ViewStub noDataStub;

    private DealItemOptionalBinding(FrameLayout rootView, MyRecyclerView recyclerView, ViewStub noDataStub) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.noDataStub = noDataStub;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DealItemOptionalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DealItemOptionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.deal_item_optional, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DealItemOptionalBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.recyclerView;
        MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) throw missing(rootView, id);
        id = R.id.noDataStub;
        ViewStub noDataStub = ViewBindings.findChildViewById(rootView, id);
        if (noDataStub == null) throw missing(rootView, id);
        return new DealItemOptionalBinding((FrameLayout) rootView, recyclerView, noDataStub);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
