package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.skeleton.SkeletonView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of R.layout.fragment_promo: the views its screen's code touches. */
public final class FragmentPromoBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final SkeletonView skeletonLayout;
    public final View topView;
    public final TextView tvTitle;

    public FragmentPromoBinding(LinearLayout rootView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, SkeletonView skeletonLayout, View topView, TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.skeletonLayout = skeletonLayout;
        this.topView = topView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_promo, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentPromoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) throw missing(rootView, id);
        id = R.id.refreshLayout;
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) throw missing(rootView, id);
        id = R.id.skeletonLayout;
        SkeletonView skeletonLayout = ViewBindings.findChildViewById(rootView, id);
        if (skeletonLayout == null) throw missing(rootView, id);
        id = R.id.topView;
        View topView = ViewBindings.findChildViewById(rootView, id);
        if (topView == null) throw missing(rootView, id);
        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) throw missing(rootView, id);
        return new FragmentPromoBinding((LinearLayout) rootView, recyclerView, refreshLayout, skeletonLayout, topView, tvTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
