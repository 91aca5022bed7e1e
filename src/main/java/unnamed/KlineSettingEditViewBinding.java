package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.kline_setting_edit_view (a merge layout inflated into KlineSettingEditView): the views its code touches. */
public final class KlineSettingEditViewBinding implements ViewBinding {
    public final View rootView;

    public final AppCompatEditText etNum1;
    public final AppCompatEditText etNum2;
    public final AppCompatEditText etNum3;
    public final AppCompatImageView ivAdd1;
    public final AppCompatImageView ivAdd2;
    public final AppCompatImageView ivAdd3;
    public final AppCompatImageView ivMinus1;
    public final AppCompatImageView ivMinus2;
    public final AppCompatImageView ivMinus3;
    public final LinearLayout layoutItem1;
    public final LinearLayout layoutItem2;
    public final LinearLayout layoutItem3;
    public final TextView tvTitle1;
    public final TextView tvTitle2;
    public final TextView tvTitle3;
    public final View viewEmpty;

    public KlineSettingEditViewBinding(View rootView, AppCompatEditText etNum1, AppCompatEditText etNum2, AppCompatEditText etNum3, AppCompatImageView ivAdd1, AppCompatImageView ivAdd2, AppCompatImageView ivAdd3, AppCompatImageView ivMinus1, AppCompatImageView ivMinus2, AppCompatImageView ivMinus3, LinearLayout layoutItem1, LinearLayout layoutItem2, LinearLayout layoutItem3, TextView tvTitle1, TextView tvTitle2, TextView tvTitle3, View viewEmpty) {
        this.rootView = rootView;
        this.etNum1 = etNum1;
        this.etNum2 = etNum2;
        this.etNum3 = etNum3;
        this.ivAdd1 = ivAdd1;
        this.ivAdd2 = ivAdd2;
        this.ivAdd3 = ivAdd3;
        this.ivMinus1 = ivMinus1;
        this.ivMinus2 = ivMinus2;
        this.ivMinus3 = ivMinus3;
        this.layoutItem1 = layoutItem1;
        this.layoutItem2 = layoutItem2;
        this.layoutItem3 = layoutItem3;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static KlineSettingEditViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.kline_setting_edit_view, parent);
        return bind(parent);
    }

    @NonNull
    public static KlineSettingEditViewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.etNum1;
        AppCompatEditText etNum1 = ViewBindings.findChildViewById(rootView, id);
        if (etNum1 == null) throw missing(rootView, id);
        id = R.id.etNum2;
        AppCompatEditText etNum2 = ViewBindings.findChildViewById(rootView, id);
        if (etNum2 == null) throw missing(rootView, id);
        id = R.id.etNum3;
        AppCompatEditText etNum3 = ViewBindings.findChildViewById(rootView, id);
        if (etNum3 == null) throw missing(rootView, id);
        id = R.id.ivAdd1;
        AppCompatImageView ivAdd1 = ViewBindings.findChildViewById(rootView, id);
        if (ivAdd1 == null) throw missing(rootView, id);
        id = R.id.ivAdd2;
        AppCompatImageView ivAdd2 = ViewBindings.findChildViewById(rootView, id);
        if (ivAdd2 == null) throw missing(rootView, id);
        id = R.id.ivAdd3;
        AppCompatImageView ivAdd3 = ViewBindings.findChildViewById(rootView, id);
        if (ivAdd3 == null) throw missing(rootView, id);
        id = R.id.ivMinus1;
        AppCompatImageView ivMinus1 = ViewBindings.findChildViewById(rootView, id);
        if (ivMinus1 == null) throw missing(rootView, id);
        id = R.id.ivMinus2;
        AppCompatImageView ivMinus2 = ViewBindings.findChildViewById(rootView, id);
        if (ivMinus2 == null) throw missing(rootView, id);
        id = R.id.ivMinus3;
        AppCompatImageView ivMinus3 = ViewBindings.findChildViewById(rootView, id);
        if (ivMinus3 == null) throw missing(rootView, id);
        id = R.id.layoutItem1;
        LinearLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
        if (layoutItem1 == null) throw missing(rootView, id);
        id = R.id.layoutItem2;
        LinearLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
        if (layoutItem2 == null) throw missing(rootView, id);
        id = R.id.layoutItem3;
        LinearLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
        if (layoutItem3 == null) throw missing(rootView, id);
        id = R.id.tvTitle1;
        TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle1 == null) throw missing(rootView, id);
        id = R.id.tvTitle2;
        TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle2 == null) throw missing(rootView, id);
        id = R.id.tvTitle3;
        TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle3 == null) throw missing(rootView, id);
        id = R.id.viewEmpty;
        View viewEmpty = ViewBindings.findChildViewById(rootView, id);
        if (viewEmpty == null) throw missing(rootView, id);
        return new KlineSettingEditViewBinding(rootView, etNum1, etNum2, etNum3, ivAdd1, ivAdd2, ivAdd3, ivMinus1, ivMinus2, ivMinus3, layoutItem1, layoutItem2, layoutItem3, tvTitle1, tvTitle2, tvTitle3, viewEmpty);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
