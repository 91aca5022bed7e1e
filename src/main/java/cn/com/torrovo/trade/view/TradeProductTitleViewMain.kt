/*
 * Drives the trade page header: it shows the product name, an account summary title and value, and
 * a margin risk icon that can be shown or hidden. Taps on the product area and on the name go to
 * one product callback, and taps on the chart icon go to the K-line callback. Tapping the account
 * info area flips the private expandState, updates the arrow icon and reports the new state. The
 * init block calls the open initView, so a subclass override runs during base construction.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.com.torrovo.R
import unnamed.LazyFactory
import unnamed.MarginRiskLevel
import unnamed.StringHelper
import unnamed.StringUtils
import unnamed.TradeProductTitleBinding
import unnamed.UserSession
import unnamed.ViewPostRunnable
import unnamed.ViewUtils2

/**
 * 交易页顶部摘要区域视图。
 *
 * 管理产品名称、账户信息、保证金风险图标以及展开/折叠交互。
 */
open class TradeProductTitleViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** 当前布局绑定。 */
    private val binding = LazyFactory.create { createBinding(context) }
    /** 当前头部摘要卡片展开状态。 */
    private var expandState: ExpandState = ExpandState.Collapsed
    /** 品种区域点击回调。 */
    private var onProductClickListener: (() -> Unit)? = null
    /** K 线入口点击回调。 */
    private var onKLineClickListener: (() -> Unit)? = null
    /** 展开/收起点击回调。 */
    private var onAccountInfoClickListener: ((ExpandState) -> Unit)? = null

    /**
     * initView is open and is called here, during base construction, so a subclass override runs
     * before the subclass's own fields exist. expandState is already Collapsed here because it is
     * declared above this block.
     */
    init {
        initView()
        initFont()
        initListener()
    }

    /** 创建顶部摘要区域绑定对象。 */
    private fun createBinding(context: Context): TradeProductTitleBinding {
        // The two-argument inflate attaches the layout's views directly to this view.
        return TradeProductTitleBinding.inflate(LayoutInflater.from(context), this)
    }

    /** 视图绑定对象。 */
    val mBinding: TradeProductTitleBinding
        get() = binding.value
    /** 当前顶部摘要卡片是否处于展开态。 */
    val isExpanded: Boolean
        get() = expandState == ExpandState.Expanded

    /** 初始化视图并同步默认展开状态。 */
    open fun initView() {
        // Applies the starting Collapsed state, so the arrow icon matches it from the start.
        setExpandState(expandState)
    }

    /**
     * 注册顶部摘要区域交互事件。
     */
    fun initListener() {
        // 品种区域点击时回调外部统一处理。
        ViewUtils2.setOnDebouncedClick(mBinding.layoutProduct, action = { onProductClick(it) })
        // The product area and the name text both report through the same product callback.
        ViewUtils2.setOnDebouncedClick(mBinding.tvProductName, action = { onTitleClick(it) })
        // K 线入口存在时再绑定点击。
        bindKLineClickAfterChartDynamicIconLayout()
        ViewUtils2.setOnDebouncedClick(mBinding.layoutAccountInfo, action = { onExpandToggle(it) })
    }

    /**
     * 字体初始化，当前无需处理。
     */
    private fun initFont() {

    }

    /**
     * 点击品种区域时透传给外部。
     */
    private fun onProductClick(view: View) {
        onProductClickListener?.invoke()
    }

    /**
     * 点击标题时复用品种点击回调。
     */
    private fun onTitleClick(view: View) {
        onProductClickListener?.invoke()
    }

    /**
     * 向 K 线入口投递任务并注册点击事件。
     */
    private fun bindKLineClickAfterChartDynamicIconLayout() {
        // If there is no chart icon, neither the posted runnable nor the click handler is set, and
        // onKLineClickListener is never called.
        val chartDynamicIcon = mBinding.ivKLine ?: return
        // post queues the runnable on the view's message queue, so it runs later on the main
        // thread, not during construction.
        chartDynamicIcon.post(ViewPostRunnable(chartDynamicIcon))
        ViewUtils2.setOnDebouncedClick(chartDynamicIcon, action = { onKLineClick() })
    }

    /**
     * 点击 K 线入口时回调外部。
     */
    private fun onKLineClick() {
        onKLineClickListener?.invoke()
    }

    /**
     * 点击展开按钮时切换账户摘要卡片展开状态。
     */
    private fun onExpandToggle(view: View) {
        // A two-way flip: Expanded becomes Collapsed, and Collapsed becomes Expanded.
        val nextState = if (expandState == ExpandState.Expanded) {
            ExpandState.Collapsed
        } else {
            ExpandState.Expanded
        }
        setExpandState(nextState)
        // Called after setExpandState, so the listener receives the new state; for example, a tap
        // while Collapsed passes Expanded. Within this class the toggle changes only the stored
        // state and the arrow icon.
        onAccountInfoClickListener?.invoke(expandState)
    }

    /**
     * 更新头部摘要卡片展开状态并刷新展开/收起图标方向。
     *
     * @param state 目标展开状态。
     */
    private fun setExpandState(state: ExpandState) {
        // setExpandState is private, so outside code can read isExpanded but can change the state
        // only through a tap on the account info area.
        expandState = state
        val expandedRes =
            R.drawable.bitmap2_expand_up12x12_c731e1e1e_c61ffffff
        val collapsedRes =
            R.drawable.bitmap2_expand_down12x12_c731e1e1e_c61ffffff
        // This when over the sealed class must be exhaustive, so a new ExpandState subtype will
        // not compile until it gets an icon here.
        val resId = when (expandState) {
            ExpandState.Expanded -> expandedRes
            ExpandState.Collapsed -> collapsedRes
        }
        mBinding.ivExpand.setImageResource(resId)
    }

    /**
     * 设置展开/收起点击回调。
     */
    fun setOnAccountInfoClick(onAccountInfoClick: (ExpandState) -> Unit) {
        onAccountInfoClickListener = onAccountInfoClick
    }

    /**
     * 设置 K 线入口点击回调。
     */
    fun setOnKLineClick(onKLineClick: () -> Unit) {
        onKLineClickListener = onKLineClick
    }

    /**
     * 设置品种区域点击回调。
     */
    fun setOnProductClick(onProductClick: () -> Unit) {
        onProductClickListener = onProductClick
    }

    /**
     * 写入顶部摘要区域原始态展示。
     */
    fun setOriginalState() {
        setProductName("--")

        // The raw title joins the equity string and the account code in parentheses, for example
        // "Equity (12345)", before StringHelper.formatText and StringUtils.normalize process it.
        setAccountInfoTitle(
            StringUtils.normalize(
                StringHelper.formatText(
                    context.getString(R.string.equity) + " (" + UserSession.getAccountCd() + ")",
                    " ",
                )
            )
        )
        setAccountInfoValue("...")

        // Hides the risk icon; a caller must call setRiskVisible(true) after setting a level for
        // the icon to show again.
        setRiskVisible(false)
    }

    /**
     * 根据保证金比率风险等级切换图标。
     *
     * @param type 当前保证金比率风险等级。
     */
    open fun setMarginRiskLevel(type: MarginRiskLevel) {
        // Changes only the drawable, not the icon's visibility; the subclass overrides this method
        // with icons resolved from the theme.
        when (type) {
            MarginRiskLevel.Low -> {
                mBinding.ivMarginRiskLevel.setImageResource(R.drawable.img_low_risk)
            }

            MarginRiskLevel.Medium -> {
                mBinding.ivMarginRiskLevel.setImageResource(R.drawable.img_medium_risk)
            }

            MarginRiskLevel.High -> {
                mBinding.ivMarginRiskLevel.setImageResource(R.drawable.img_high_risk)
            }
        }
    }

    /**
     * 写入当前品种名称。
     *
     * @param productName 要展示的品种名称。
     */
    fun setProductName(productName: String) {
        mBinding.tvProductName.text = productName
    }

    /**
     * 写入账户信息展开项标题。
     *
     * @param title 账户信息展开项标题。
     */
    fun setAccountInfoTitle(title: String) {
        mBinding.tvAccountInfoTitle.text = title
    }

    /**
     * 写入账户信息展开项数值。
     *
     * @param value 要展示的账户指标信息。
     */
    fun setAccountInfoValue(value: String) {
        mBinding.tvAccountInfoValue.text = value
    }

    /**
     * 写入账户信息展开项数值颜色。
     *
     * @param color 目标数值颜色。
     */
    fun setAccountInfoValueColor(color: Int) {
        ViewUtils2.setTextColor(mBinding.tvAccountInfoValue, color)
    }

    /**
     * 控制保证金风险图标显隐。
     *
     * @param visible 目标显隐状态。
     */
    fun setRiskVisible(visible: Boolean) {
        // Setting isVisible to false sets GONE, so the icon gives up its space in the layout
        // instead of leaving a gap.
        mBinding.ivMarginRiskLevel.isVisible = visible
    }

    /**
     * 头部摘要卡片展开状态。
     */
    sealed class ExpandState {
        /** 摘要卡片当前处于展开状态。 */
        data object Expanded : ExpandState()
        /** 摘要卡片当前处于收起状态。 */
        data object Collapsed : ExpandState()
    }
}
