/*
 * Customizes the main bottom navigation. After the base setup inflates the tabs and wires clicks,
 * it restyles all five labels and the background. When the markets tab is hidden, it relabels tabs
 * 1 to 3 and supplies a tab list whose unselected icons match those labels. That list is built
 * once, on first read of tabDataList, with night or day animation ids chosen from the current
 * mode; with the markets tab shown it falls back to the base list. changeItemData later overwrites
 * only the fourth label.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import cn.com.torrovo.R
import unnamed.AppInfo
import unnamed.LottieRawResHelper
import unnamed.StorageConfig
import unnamed.applyTextStyle
import unnamed.resolveColor

class LottieBottomNavigationView(context: Context, attrs: AttributeSet?) :
    LottieBottomNavigationViewMain(context, attrs) {

    /**
     * Declared above the init block so the lazy holder already exists when initView reads
     * tabDataList during construction.
     */
    private val tabDataLazy: Lazy<List<TabData>> = lazy {
        buildTabData()
    }

    init {
        // Runs here in the subclass constructor, so this overriding initView, with its styling, is
        // the version executed.
        initView()
    }

    /**
     * 统一设置 tab 文字样式、字号与背景色，并按配置替换 tab 文案
     */
    override fun initView() {
        super.initView()
        mBinding.run {
            tab2Label.applyTextStyle()
            tab0Label.applyTextStyle()
            tab3Label.applyTextStyle()
            tab1Label.applyTextStyle()
            tab4Label.applyTextStyle()
            tab0Label.setTextSize(TypedValue.COMPLEX_UNIT_SP,11F)
            tab1Label.setTextSize(TypedValue.COMPLEX_UNIT_SP,11F)
            tab2Label.setTextSize(TypedValue.COMPLEX_UNIT_SP,11F)
            tab3Label.setTextSize(TypedValue.COMPLEX_UNIT_SP,11F)
            tab4Label.setTextSize(TypedValue.COMPLEX_UNIT_SP,11F)
            root.setBackgroundColor(context.resolveColor(R.attr.color_cffffff_c1d243a))
            // Tabs 1 to 3 are relabelled only when markets are hidden, in step with the icon order
            // in buildTabData; tabs 0 and 4 keep the text from the binding.
            if (!StorageConfig.showMarketsTab()) {
                tab1Label.text = context.getString(R.string.trades)
                tab2Label.text = context.getString(R.string.discover)
                tab3Label.text = context.getString(R.string.promo)
            }
        }
    }

    private fun buildTabData(): List<TabData> {
        return if (!StorageConfig.showMarketsTab()) {
            // getOrNull leaves selectRes null when fewer ids come back, and loadSelectIcon then
            // skips that tab's selected animation.
            val rawRecIds =
                if (AppInfo.isNightMode()) LottieRawResHelper.getRawIds() else LottieRawResHelper.getDayRawIds()
            listOf(
                TabData(
                    selectRes = rawRecIds.getOrNull(0),
                    unSelectRes = R.attr.mainTabHome
                ),
                TabData(
                    selectRes = rawRecIds.getOrNull(1),
                    unSelectRes = R.attr.mainTabTrades
                ),
                TabData(
                    selectRes = rawRecIds.getOrNull(2),
                    unSelectRes = R.attr.mainTabDiscover
                ),
                TabData(
                    selectRes = rawRecIds.getOrNull(3),
                    unSelectRes = R.attr.mainTabPromo
                ),
                TabData(
                    selectRes = rawRecIds.getOrNull(4),
                    unSelectRes = R.attr.mainTabProfile
                )
            )
        } else {
            // super.tabDataList reads the base class's own lazy list, not this override, so the
            // getter does not call itself.
            super.tabDataList
        }
    }

    override val tabDataList: List<TabData>
        get() = tabDataLazy.value

    fun changeItemData(title: String?) {
        mBinding.tab3Label.text = title
    }
}
