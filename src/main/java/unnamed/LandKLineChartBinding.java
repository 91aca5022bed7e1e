package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.kchart.toolbar.DragLayout;
import cn.com.torrovo.common.view.kchart.toolbar.KLineDrawingToolbar;
import cn.com.torrovo.page.setting.activity.LandKLineControlsSideView;

import com.github.zaldavex.kchartlib.helper.chart.KChartView;
import com.torrovo.common.drawTools.DrawView;

/**
 * <p>横屏K线图布局的视图绑定：包含K线主图、侧边控制栏、拖拽布局、返回与设置按钮等。</p>
 */
public final class LandKLineChartBinding implements ViewBinding {
    /**
     * The root of fragment_land_kline_chart_new. bind() casts it to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** 返回按钮 */
    @NonNull
    public final ImageView ivBack;

    /** 工具栏拖拽布局 */
    @NonNull
    public final DragLayout dragLayout;

    /** K 线主图控件 */
    @NonNull
    public final KChartView kChartView;

    /** K 线周期列表 */
    @NonNull
    public final RecyclerView intervalRecyclerView;

    /** 设置按钮 */
    @NonNull
    public final ImageView ivSetting;

    /** 拖拽提示文本 */
    @NonNull
    public final AppCompatTextView dragTipView;

    /** 横屏K线图侧边控制栏 */
    @NonNull
    public final LandKLineControlsSideView sideControlView;

    /** 开高低收信息布局绑定 */
    @NonNull
    public final OhlcLayoutBinding ohlcBinding;


    // 绘图工具栏
    @NonNull
    public final KLineDrawingToolbar drawingToolbar;

    // 绘图视图
    @NonNull
    public final DrawView drawView;


    // 新手引导蒙层区域
    @NonNull
    public final View maskTop;
    @NonNull
    public final View maskRight;
    @NonNull
    public final AppCompatImageView ivKNewGuide;

    // 容器StubViews

    /** 绘图提示容器 */
    @NonNull
    public final ViewStub cardDrawingTipsStub;

    /** 浮动Tip容器 */
    @NonNull
    public final ViewStub floatTipStub;

    /** 无数据占位容器 */
    @NonNull
    public final ViewStub noDataStub;

    /** 顶部Tip容器 */
    @NonNull
    public final ViewStub topTipStub;

    // 滚动容器
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ConstraintLayout chartLayout;

    /**
     * The parameter order differs from the field declaration order, so callers must pass arguments
     * in exactly this sequence.
     */
    public LandKLineChartBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ViewStub cardDrawingTipsStub,
            @NonNull ConstraintLayout chartLayout,
            @NonNull DragLayout dragLayout,
            @NonNull DrawView drawView,
            @NonNull OhlcLayoutBinding ohlcBinding,
            @NonNull RecyclerView intervalRecyclerView,
            @NonNull ImageView ivBack,
            @NonNull AppCompatImageView ivKNewGuide,
            @NonNull ImageView ivSetting,
            @NonNull KChartView kChartView,
            @NonNull LandKLineControlsSideView sideControlView,
            @NonNull ViewStub noDataStub,
            @NonNull View maskRight,
            @NonNull View maskTop,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull AppCompatTextView dragTipView,
            @NonNull KLineDrawingToolbar drawingToolbar,
            @NonNull ViewStub floatTipStub,
            @NonNull ViewStub topTipStub
    ) {
        this.rootLayout = rootLayout;
        this.cardDrawingTipsStub = cardDrawingTipsStub;
        this.chartLayout = chartLayout;
        this.dragLayout = dragLayout;
        this.drawView = drawView;
        this.ohlcBinding = ohlcBinding;
        this.intervalRecyclerView = intervalRecyclerView;
        this.ivBack = ivBack;
        this.ivKNewGuide = ivKNewGuide;
        this.ivSetting = ivSetting;
        this.kChartView = kChartView;
        this.sideControlView = sideControlView;
        this.noDataStub = noDataStub;
        this.maskRight = maskRight;
        this.maskTop = maskTop;
        this.nestedScrollView = nestedScrollView;
        this.dragTipView = dragTipView;
        this.drawingToolbar = drawingToolbar;
        this.floatTipStub = floatTipStub;
        this.topTipStub = topTipStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind() received as rootView.
        return rootLayout;
    }

    /** 创建 fragment_land_kline_chart_new 布局的视图绑定 */
    @NonNull
    public static LandKLineChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root's layout_ attributes have no parent to resolve against
        // when inflating.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandKLineChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand, so bind() sees the same
        // root either way. parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.fragment_land_kline_chart_new, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** 绑定已有的根视图 */
    @NonNull
    public static LandKLineChartBinding bind(@NonNull View rootView) {
        // Every id below is required. The first one that cannot be found under rootView throws
        // NullPointerException, and the message carries its resource name.
        int id;

        id = R.id.cardDrawingTipsContainer;
        ViewStub cardDrawingTipsStub = ViewBindings.findChildViewById(rootView, id);
        if (cardDrawingTipsStub == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.chartConstraintLayout;
        ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
        if (chartLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.dlToolbar;
        DragLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
        if (dragLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.drawView;
        DrawView drawView = ViewBindings.findChildViewById(rootView, id);
        if (drawView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The included layout is found as a plain View and then bound through
        // OhlcLayoutBinding.bind, which applies its own lookups.
        id = R.id.includeOHLCLayout;
        View ohlcView = ViewBindings.findChildViewById(rootView, id);
        if (ohlcView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        OhlcLayoutBinding ohlcBinding = OhlcLayoutBinding.bind(ohlcView);

        id = R.id.intervalRecyclerView;
        RecyclerView intervalRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (intervalRecyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ivKNewGuide;
        AppCompatImageView ivKNewGuide = ViewBindings.findChildViewById(rootView, id);
        if (ivKNewGuide == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ivSetting;
        ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
        if (ivSetting == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The resource id is kCharView while the field is kChartView; the id must match the layout
        // as written.
        id = R.id.kCharView;
        KChartView kChartView = ViewBindings.findChildViewById(rootView, id);
        if (kChartView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.klineSideControlSideView;
        LandKLineControlsSideView sideControlView = ViewBindings.findChildViewById(rootView, id);
        if (sideControlView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The four ViewStub fields keep pointing at the stubs. Once a stub is inflated, it leaves
        // the hierarchy, and the inflated view must be taken from the inflate() result.
        id = R.id.mVsNoData;
        ViewStub noDataStub = ViewBindings.findChildViewById(rootView, id);
        if (noDataStub == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The mask areas are typed only as View, so any view class in the layout satisfies the
        // lookup.
        id = R.id.maskRight;
        View maskRight = ViewBindings.findChildViewById(rootView, id);
        if (maskRight == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.maskTop;
        View maskTop = ViewBindings.findChildViewById(rootView, id);
        if (maskTop == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.nestedScrollView;
        NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
        if (nestedScrollView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvDragTip;
        AppCompatTextView dragTipView = ViewBindings.findChildViewById(rootView, id);
        if (dragTipView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.viewToolbar;
        KLineDrawingToolbar drawingToolbar = ViewBindings.findChildViewById(rootView, id);
        if (drawingToolbar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.vsChartTipFloat;
        ViewStub floatTipStub = ViewBindings.findChildViewById(rootView, id);
        if (floatTipStub == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.vsChartTipTop;
        ViewStub topTipStub = ViewBindings.findChildViewById(rootView, id);
        if (topTipStub == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The cast runs only after all lookups succeed. A root that is not a ConstraintLayout
        // throws ClassCastException here.
        return new LandKLineChartBinding(
                (ConstraintLayout) rootView,
                cardDrawingTipsStub,
                chartLayout,
                dragLayout,
                drawView,
                ohlcBinding,
                intervalRecyclerView,
                ivBack,
                ivKNewGuide,
                ivSetting,
                kChartView,
                sideControlView,
                noDataStub,
                maskRight,
                maskTop,
                nestedScrollView,
                dragTipView,
                drawingToolbar,
                floatTipStub,
                topTipStub
        );
    }
}
