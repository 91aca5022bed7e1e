/*
 * Abstract data binding for the activity_st_strategy_update_settings layout. It exposes the root,
 * three nested binding objects, a SectionFourView and the main widgets as final fields. Every
 * static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * ID, and the overloads without a component argument pass null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class StStrategyUpdateSettingsBinding extends PlainLayoutBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LeftPanelBinding leftBinding;

    @NonNull
    public final StrategyHeadInfoBinding rightBinding;

    @NonNull
    public final FooterBinding footerBinding;

    @NonNull
    public final SectionFourView toolbarBinding;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final HeaderBar headerBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final View divider;

    /**
     * Because the class is abstract, this runs only from a subclass constructor; it hands the
     * component, root and localFieldCount to the superclass and then stores each view.
     */
    public StStrategyUpdateSettingsBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintLayout, LeftPanelBinding leftPanelBinding, StrategyHeadInfoBinding strategyHeadInfoBinding, FooterBinding footerBinding, SectionFourView sectionFourView, LinearLayout linearLayout, HeaderBar headerBar, SmartRefreshLayout smartRefreshLayout, TextView textView, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = constraintLayout;
        this.leftBinding = leftPanelBinding;
        this.rightBinding = strategyHeadInfoBinding;
        this.footerBinding = footerBinding;
        this.toolbarBinding = sectionFourView;
        this.container = linearLayout;
        this.headerBar = headerBar;
        this.refreshLayout = smartRefreshLayout;
        this.statusText = textView;
        this.divider = divider;
    }

    @NonNull
    public static StStrategyUpdateSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is fetched but its value is discarded; null is what gets passed on
        // as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, parent, attachToParent, null);
    }

    @NonNull
    public static StStrategyUpdateSettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Goes through the two-argument overload, which inflates with no parent and no attachment.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static StStrategyUpdateSettingsBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The view must come from this layout, since bind matches it against that layout ID; the
        // component passed is null.
        return bind(view, null);
    }

    public static StStrategyUpdateSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast assumes the layout ID yields a binding of this type; parent and attachToParent
        // keep their usual LayoutInflater meaning.
        return (StStrategyUpdateSettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_st_strategy_update_settings, parent, attachToParent, bindingComponent);
    }

    public static StStrategyUpdateSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // Fixed to no parent and no attachment, so the caller must add the root to a hierarchy
        // itself.
        return (StStrategyUpdateSettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_st_strategy_update_settings, null, false, bindingComponent);
    }

    public static StStrategyUpdateSettingsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (StStrategyUpdateSettingsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_st_strategy_update_settings);
    }
}
