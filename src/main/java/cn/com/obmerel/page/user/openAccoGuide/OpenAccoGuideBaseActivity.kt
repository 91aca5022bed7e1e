/*
 * Base for a guided multi-step flow shown as two or three icon tabs above a ViewPager2 with
 * swiping turned off. Steps change only through setCurrentTab, moveToPreviousTab and back
 * handling. Subclasses supply the view model, titles, icons and fragments, and initView builds the
 * tabs from them in one pass. currentTabIndex is the shared state: updateTabUi marks the matching
 * tab as selected, sets the fonts and then moves the pager to that page. Back steps to the
 * previous tab, and on the first tab it resets EmailEventManager and finishes.
 */
package cn.com.obmerel.page.user.openAccoGuide

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import unnamed.ActivityOpenAccoGuideBinding
import unnamed.DrawableUtils
import unnamed.EmailEventManager
import unnamed.FontUtils
import unnamed.GuideViewModel
import unnamed.GuidePagerAdapter
import unnamed.DimensionUtils
import unnamed.SpUtils
import unnamed.ThemeManager

abstract class OpenAccoGuideBaseActivity<VM : GuideViewModel> : BaseActivity() {

    val binding by lazy {
        ActivityOpenAccoGuideBinding.inflate(layoutInflater)
    }

    /**
     * Stays at -1 unless initView finds exactly two or three matching entries. At -1 the padding,
     * divider and first selection setup are all skipped.
     */
    private var tabCount: Int = -1

    var tabFragments: Array<Fragment>? = null

    /**
     * Each inner array holds two ids, as createTabIcon reads them: a drawable for the selected
     * state, then a theme-resolved resource for the unselected state.
     */
    var tabIcons: Array<Array<Int>>? = null

    var tabTitles: Array<String>? = null

    /**
     * Any stored supervise_num other than 13 or 8, including a missing value, gives VFSC2.
     */
    val regulatorName by lazy {
        when(SpUtils.getString("supervise_num","")){
            "13" -> {
                "FCA"
            }
            "8" -> {
                "VFSC"
            }
            else -> {
                "VFSC2"
            }
        }
    }

    lateinit var mViewModel: VM

    var currentTabIndex: Int = 0
        private set

    // ================= Lifecycle =================

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so it is already set if the base onCreate leads into
        // initListener, which observes it. Reading it before this assignment throws
        // UninitializedPropertyAccessException.
        mViewModel = createViewModel()

        super.onCreate(savedInstanceState)

        setContentView(binding.root)
    }

    /** 子类必须创建 ViewModel */
    abstract fun createViewModel(): VM

    override fun initView() {
        super.initView()
        binding.toolbar.lin3.visibility = View.INVISIBLE
        binding.toolbar.btnService.visibility = View.VISIBLE
        binding.toolbar.btnClose.visibility = View.VISIBLE

        binding.title.text = getGuideTitle()
        binding.subTitle.text = getSubtitle()

        // ================= ViewPager Adapter =================
        tabIcons = createTabIcons()

        tabTitles = createTabTitles()

        tabFragments = createFragments()

        // All three arrays must have the same size for a branch to match. For example, 2 icons
        // with 3 titles fails both the two-tab and three-tab checks.
        if (
            tabIcons?.size == 2 &&
            tabTitles?.size == 2 &&
            tabFragments?.size == 2
        ) {
            tabCount = 2

            binding.tabItem1.setImageDrawable(createTabIcon(this,tabIcons?.getOrNull(0)))

            binding.tabItem2.setImageDrawable(createTabIcon(this,tabIcons?.getOrNull(1)))

            binding.tabTitle1.text = tabTitles?.getOrNull(0)

            binding.tabTitle2.text = tabTitles?.getOrNull(1)

            binding.viewPager.adapter =
                GuidePagerAdapter(this, tabFragments?.toList())

            // 禁止左右滑动
            binding.viewPager.isUserInputEnabled = false
        } else if (tabIcons?.size == 3 &&
            tabTitles?.size == 3 &&
            tabFragments?.size == 3
        ) {
            tabCount = 3

            binding.tabItem1.setImageDrawable(createTabIcon(this,tabIcons?.getOrNull(0)))

            binding.tabItem2.setImageDrawable(createTabIcon(this,tabIcons?.getOrNull(1)))

            binding.tabItem3.setImageDrawable(createTabIcon(this,tabIcons?.getOrNull(2)))

            binding.tabTitle1.text = tabTitles?.getOrNull(0)

            binding.tabTitle2.text = tabTitles?.getOrNull(1)

            binding.tabTitle3.text = tabTitles?.getOrNull(2)

            binding.viewPager.adapter =
                GuidePagerAdapter(this, tabFragments?.toList())

            // 禁止左右滑动
            binding.viewPager.isUserInputEnabled = false
        }  else if(
            (tabIcons?.size ?: 0) >= 2 &&
            (tabTitles?.size ?: 0) >= 2 &&
            (tabFragments?.size ?: 0) >= 2
        ){
            // 数量足够但不是2或3项时不初始化Tab
        } else {
            // Reached only when some array is null or has fewer than two entries. Counts such as
            // 4, 4, 4 or 2, 3, 2 fall into the empty branch above instead and leave the tabs
            // unset.
            throw java.lang.IllegalArgumentException("The tab at least ${2} items")
        }

        when(tabCount){
            2->{
                binding.tabsDivider.visibility = View.GONE
                // Two tabs get 70dp of side padding and no divider, while three tabs use no
                // horizontal padding and show the divider.
                binding.tabContainer.setPadding(
                    DimensionUtils.dp2px(70),
                    DimensionUtils.dp2px(20),
                    DimensionUtils.dp2px(70),
                    DimensionUtils.dp2px(20),
                )
                updateTabUi()
            }
            3 -> {
                binding.tabsDivider.visibility = View.VISIBLE
                binding.tabContainer.setPadding(0, DimensionUtils.dp2px(20), 0, DimensionUtils.dp2px(20))
                updateTabUi()
            }
        }
    }

    /**
     * Returns null unless exactly two ids are given. The first id is used directly as the selected
     * drawable, while the second is first mapped through ThemeManager for the current theme.
     */
    fun createTabIcon(context: Context, integers: Array<Int>?): Drawable? {
        if(integers == null || integers.size != 2){
            return null
        }
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_selected),
            DrawableUtils.getDrawable(this,integers[0]))
        drawable.addState(intArrayOf(-android.R.attr.state_selected),
            DrawableUtils.getDrawable(this, ThemeManager.getInstance().getResourceId(context,integers[1])))
        return drawable
    }

    abstract fun createTabIcons(): Array<Array<Int>>

    abstract fun createTabTitles(): Array<String>

    abstract fun createFragments(): Array<Fragment>

    open fun getSubtitle() : String{
        return ""
    }

    abstract fun getGuideTitle(): String

    fun setCurrentTab(index: Int) {
        // A null tabFragments counts as size zero, so calls made before initView change nothing.
        if(index < (tabFragments?.size ?: 0)){
            currentTabIndex = index
            updateTabUi()
        }
    }

    fun updateTabUi() {

        // All three slots are updated even with two tabs, so the third stays unselected.
        binding.tabItem1.isSelected = currentTabIndex == 0
        binding.tabTitle1.isSelected = currentTabIndex == 0

        binding.tabItem2.isSelected = currentTabIndex == 1
        binding.tabTitle2.isSelected = currentTabIndex == 1

        binding.tabItem3.isSelected = currentTabIndex == 2
        binding.tabTitle3.isSelected = currentTabIndex == 2

        // An index outside 0 to 2 updates the selection flags but leaves the fonts as they were.
        when (currentTabIndex) {
            0 -> {
                binding.tabTitle1.typeface = FontUtils.getFont(context,R.font.centurygothic_medium)
                binding.tabTitle2.typeface = FontUtils.getFont(context,R.font.centurygothic_regular)
                binding.tabTitle3.typeface = FontUtils.getFont(context,R.font.centurygothic_regular)
            }
            1 -> {
                binding.tabTitle1.typeface = FontUtils.getFont(context,R.font.centurygothic_regular)
                binding.tabTitle2.typeface = FontUtils.getFont(context,R.font.centurygothic_medium)
                binding.tabTitle3.typeface = FontUtils.getFont(context,R.font.centurygothic_regular)
            }
            2 -> {
                binding.tabTitle1.typeface = FontUtils.getFont(context,R.font.centurygothic_regular)
                binding.tabTitle2.typeface = FontUtils.getFont(context,R.font.centurygothic_regular)
                binding.tabTitle3.typeface = FontUtils.getFont(context,R.font.centurygothic_medium)
            }
        }

        syncPager()
    }

    fun syncPager() {
        // The check avoids re-setting the same page, and passing false to setCurrentItem jumps
        // without animation.
        if (
            binding.viewPager.currentItem != currentTabIndex
        ) {
            binding.viewPager.setCurrentItem(
                currentTabIndex,
                false
            )
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    fun handleBack() {
        if (canGoBack()) {
            moveToPreviousTab()
        } else {
            EmailEventManager.reset()
            finish()
        }
    }

    open fun moveToPreviousTab() {
        // Derived from the pager's page rather than currentTabIndex. For example, with the pager
        // on page 2, the index becomes 1.
        currentTabIndex = binding.viewPager.currentItem - 1
        updateTabUi()
    }
    fun canGoBack(): Boolean {
        // The first page counts as the bottom of the flow, so back from there leaves the activity.
        return binding.viewPager.currentItem > 0
    }


    override fun initListener() {
        super.initListener()

        binding.toolbar.btnBack.setOnClickListener {
            handleBack()
        }

        // Closing finishes directly without the EmailEventManager.reset that back does on the
        // first tab.
        binding.toolbar.btnClose.setOnClickListener {
            finish()
        }

        // 跳转到客服
        binding.toolbar.btnService.setOnClickListener {
            openActivity(CustomServiceActivity::class.java)
        }

        // Bound to this activity's lifecycle, so loading-state updates arrive only while it is
        // active.
        mViewModel.getLoadingState().observe(this) { dynamic ->
            if (dynamic) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

}
