/*
 * Hosts five fixed tabs, each with a Lottie icon, a label and a red dot, all reached through a
 * binding that is inflated on first use. Tab configuration comes from tabDataList, which
 * subclasses may override: selectRes is a raw animation id played when a tab is chosen, and
 * unSelectRes is a theme attribute resolved to a still image. initView puts every tab in its
 * unselected look and reports clicks to tabClickListener; the selection moves only when selectItem
 * is called. selectedIndex starts at -1, which select and selectItem treat as tab 0 being shown.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AppInfo
import unnamed.BottomNavBinding
import unnamed.LottieRawResHelper
import unnamed.resolveColor
import unnamed.resolveThemeRes

open class LottieBottomNavigationViewMain @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    //-1 表示尚未选中任何 tab
    private var selectedIndex: Int = -1

    //定义接口供外部调用
    var tabClickListener: ((Int) -> Boolean)? = null

    /**
     * Lazy, so the first access to mBinding, from initView during construction, creates the tab
     * views.
     */
    private val bindingLazy = lazy {
        inflateBinding(context)
    }

    open val mBinding: BottomNavBinding
        get() = bindingLazy.value

    /**
     * Resolved once from the theme and reused for both selected and unselected labels, so
     * selecting a tab changes its icon but not its label color.
     */
    private val tabTextColorLazy = lazy {
        resolveTabTextColor(context)
    }

    open val tabTextColor: Int
        get() = tabTextColorLazy.value
    private val tabDataListLazy: Lazy<List<TabData>> = lazy {
        buildDefaultTabs()
    }

    open val tabDataList: List<TabData>
        get() = tabDataListLazy.value

    /**
     * 当前选中的 tab，尚未选中时先初始化各 tab 并返回 0
     */
    val select: Int
        get() {
            // Until selectItem stores an index, each read resets every tab, replays tab 0's
            // animation and returns 0 without saving it.
            if (selectedIndex == -1) {
                initDefaultTabs()
                return 0
            }
            return selectedIndex
        }

    //定义一个TabData类，用于存储每个Tab的配置信息
    @Keep
    data class TabData(
        var selectRes: Int?, //选中图标
        var unSelectRes: Int, //未选中图标
        var isShowRedDot: Boolean = false, //是否显示微信、微博那种小圆点
        var redDotCount: String? = null //消息数，显示在小圆点中间
    )

    /**
     * 设置为未选中状态
     */
    open fun setDefaultTab(index: Int) {
        /**
         * Indexes outside 0 to 4 match no branch and do nothing. A missing list entry passes null,
         * which only stops any running animation.
         */
        when (index) {
            0 -> {
                loadDefaultIcon(this.mBinding.tab0Icon, tabDataList.getOrNull(index)?.unSelectRes)
                mBinding.tab0Label.setTextColor(tabTextColor)
            }

            1 -> {
                loadDefaultIcon(this.mBinding.tab1Icon, tabDataList.getOrNull(index)?.unSelectRes)
                mBinding.tab1Label.setTextColor(tabTextColor)
            }

            2 -> {
                loadDefaultIcon(this.mBinding.tab2Icon, tabDataList.getOrNull(index)?.unSelectRes)
                mBinding.tab2Label.setTextColor(tabTextColor)
            }

            3 -> {
                loadDefaultIcon(this.mBinding.tab3Icon, tabDataList.getOrNull(index)?.unSelectRes)
                mBinding.tab3Label.setTextColor(tabTextColor)
            }

            4 -> {
                loadDefaultIcon(this.mBinding.tab4Icon, tabDataList.getOrNull(index)?.unSelectRes)
                mBinding.tab4Label.setTextColor(tabTextColor)
            }
        }
    }

    private fun setSelectTab(index: Int) {
        when (index) {
            0 -> {
                loadSelectIcon(this.mBinding.tab0Icon, tabDataList.getOrNull(index)?.selectRes)
                mBinding.tab0Label.setTextColor(tabTextColor)
            }

            1 -> {
                loadSelectIcon(this.mBinding.tab1Icon, tabDataList.getOrNull(index)?.selectRes)
                mBinding.tab1Label.setTextColor(tabTextColor)
            }

            2 -> {
                loadSelectIcon(this.mBinding.tab2Icon, tabDataList.getOrNull(index)?.selectRes)
                mBinding.tab2Label.setTextColor(tabTextColor)
            }

            3 -> {
                loadSelectIcon(this.mBinding.tab3Icon, tabDataList.getOrNull(index)?.selectRes)
                mBinding.tab3Label.setTextColor(tabTextColor)
            }

            4 -> {
                loadSelectIcon(this.mBinding.tab4Icon, tabDataList.getOrNull(index)?.selectRes)
                mBinding.tab4Label.setTextColor(tabTextColor)
            }
        }
    }

    /**
     * 给button赋值ICON
     */
    open fun loadDefaultIcon(lottieView: View, @DrawableRes unSelectRes: Int?) {
        // Views that are not Lottie views are left alone. Callers pass theme attributes (R.attr
        // values here), so the value is resolved against the current theme before the image is
        // set.
        if (lottieView is LottieAnimationView) {
            if (lottieView.isAnimating) {
                lottieView.cancelAnimation()
            }
            unSelectRes?.let {
                lottieView.setImageResource(context.resolveThemeRes(it))
            }
        }
    }

    open fun loadSelectIcon(lottieView: View, res: Int?) {
        // The raw id is loaded through LottieRawResHelper and then played; with a null id the icon
        // keeps its previous image.
        if (lottieView is LottieAnimationView && res != null) {
            LottieRawResHelper.setAnimationFor(lottieView, res)
            lottieView.playAnimation()
        }
    }

    //切换选中的 tab
    open fun selectItem(index: Int) {
        // Reselecting the current tab does nothing. When the index is still -1, tab 0 is reset
        // because it is the one shown as selected; for example, selecting 2 first resets tab 0,
        // animates tab 2 and stores 2.
        if (this.selectedIndex != index) {
            setDefaultTab(if (this.selectedIndex == -1) 0 else this.selectedIndex)
            setSelectTab(index)
            this.selectedIndex = index
        }
    }

    private fun initDefaultTabs() {
        // Resets one tab per list entry, then animates tab 0 as the initial selection.
        tabDataList.forEachIndexed { index, data ->
            setDefaultTab(index)
        }
        setSelectTab(0)
    }

    open fun initView() {
        mBinding.run {
            // The qualified this reads the view's own tabDataList, so a subclass's overriding list
            // decides each tab's unselected icon.
            this@LottieBottomNavigationViewMain.tabDataList.forEachIndexed { index, data ->
                setDefaultTab(index)
            }

            tab0Container.setOnClickListener {
                // Only the index is reported, and the click is then passed to the Sensors
                // analytics tracker.
                tabClickListener?.invoke(0)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            tab1Container.setOnClickListener {
                tabClickListener?.invoke(1)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            tab2Container.setOnClickListener {
                tabClickListener?.invoke(2)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            tab3Container.setOnClickListener {
                tabClickListener?.invoke(3)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            tab4Container.setOnClickListener {
                tabClickListener?.invoke(4)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * 是否需要小圆点
     */
    fun setRedDotState(position: Int, isShow: Boolean) {
        // Positions outside 0 to 4 do nothing. A hidden dot uses GONE, so it takes no layout
        // space.
        when (position) {
            0 -> {
                if (isShow) {
                    mBinding.tab0RedDot.visibility = View.VISIBLE
                } else {
                    mBinding.tab0RedDot.visibility = View.GONE
                }
            }

            1 -> {
                if (isShow) {
                    mBinding.tab1RedDot.visibility = View.VISIBLE
                } else {
                    mBinding.tab1RedDot.visibility = View.GONE
                }
            }

            2 -> {
                if (isShow) {
                    mBinding.tab2RedDot.visibility = View.VISIBLE
                } else {
                    mBinding.tab2RedDot.visibility = View.GONE
                }
            }

            3 -> {
                if (isShow) {
                    mBinding.tab3RedDot.visibility = View.VISIBLE
                } else {
                    mBinding.tab3RedDot.visibility = View.GONE
                }
            }

            4 -> {
                if (isShow) {
                    mBinding.tab4RedDot.visibility = View.VISIBLE
                } else {
                    mBinding.tab4RedDot.visibility = View.GONE
                }
            }
        }
    }
}

private fun LottieBottomNavigationViewMain.inflateBinding(context: Context): BottomNavBinding {
    return BottomNavBinding.inflate(LayoutInflater.from(context), this)
}

/**
 * Day or night animation ids are chosen once, when the list is first built; getOrNull leaves
 * selectRes null for any index the helper does not supply.
 */
private fun buildDefaultTabs(): List<LottieBottomNavigationViewMain.TabData> {
    val rawRecIds = if (AppInfo.isNightMode()) LottieRawResHelper.getRawIds() else LottieRawResHelper.getDayRawIds()
    return listOf(
        LottieBottomNavigationViewMain.TabData(rawRecIds.getOrNull(0), R.attr.mainTabHome),
        LottieBottomNavigationViewMain.TabData(rawRecIds.getOrNull(1), R.attr.mainTabMarkets),
        LottieBottomNavigationViewMain.TabData(rawRecIds.getOrNull(2), R.attr.mainTabTrades),
        LottieBottomNavigationViewMain.TabData(rawRecIds.getOrNull(3), R.attr.mainTabDiscover),
        LottieBottomNavigationViewMain.TabData(rawRecIds.getOrNull(4), R.attr.mainTabProfile)
    )
}

private fun resolveTabTextColor(context: Context): Int {
    return context.resolveColor(R.attr.color_c1e1e1e_cffffff)
}
