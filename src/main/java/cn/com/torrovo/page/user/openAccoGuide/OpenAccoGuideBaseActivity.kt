/*
 * Provides the base for a 2- or 3-tab guide screen backed by a ViewPager. Subclasses supply the
 * view model, fragments, tab texts, icon pairs and title. The page field holds the selected tab,
 * and updateTabState mirrors it into the tab views and then the pager. onCreate creates the view
 * model before super.onCreate and sets the binding root as the content. initView checks the tab
 * arrays and binds them. Back presses step back one page or, on the first page, log out the
 * tracker and finish.
 */
package cn.com.torrovo.page.user.openAccoGuide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import unnamed.ActivityBinding
import unnamed.ColorCompat
import unnamed.ContextColorUtils
import unnamed.Lazy
import unnamed.LazyFactory
import unnamed.SensorsTracker
import unnamed.TabLayoutPagerBinder

abstract class OpenAccoGuideBaseActivity<VM : BaseViewModel> : BaseActivity() {
    /**
     * Accessing it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM
    /**
     * Set in initView from getFragmentList; tabSelected uses its size as the upper bound.
     */
    var fragments: Array<Fragment?>? = null
    var tabTexts: Array<String?>? = null
    /**
     * Each inner array is read by createTabIconDrawable as a pair: selected-state id first,
     * unselected second.
     */
    var tabIconSelectors: Array<Array<Int?>?>? = null
    /**
     * Inflated on first access from the activity's layout inflater.
     */
    private val binding: Lazy<ActivityBinding> = LazyFactory.create {
        inflateBinding(this)
    }
    /**
     * Index of the selected tab. updateTabState and syncViewPager apply it to the views.
     */
    var page: Int = 0
    /**
     * Stays -1 unless initView takes the 2- or 3-tab path.
     */
    var tabCount: Int = -1
    /**
     * Built through LazyFactory from the stored supervise number via createBuryPointMsg.
     */
    val buryPointMsg: String by LazyFactory.create {
        createBuryPointMsg()
    }

    /**
     * Example: current item 0 gives false, and current item 1 or higher gives true.
     */
    fun canScrollBack(): Boolean {
        return this
            .getBinding()
            .viewPager
            .getCurrentItem() > 0
    }

    fun createTabIconDrawable(context: Context?, iconRes: Array<Int?>?): Drawable? {
        // Any array whose size is not exactly 2 yields null, so the ImageView shows no drawable. A
        // null entry becomes id 0 before lookup.
        if (iconRes == null || iconRes.size == 0 || iconRes.size != 2) {
            return null
        }

        return StateListDrawable().apply {
            // Each id goes through ContextColorUtils.getAttrResId with the given context (or this
            // activity when it is null) before the drawable is loaded.
            this.addState(
                intArrayOf(android.R.attr.state_selected), ColorCompat.getDrawable(
                    this@OpenAccoGuideBaseActivity,
                    ContextColorUtils.getAttrResId(context ?: this@OpenAccoGuideBaseActivity, iconRes[0] ?: 0)
                )
            )
            // The negated state matches whenever the view is not selected, so this second entry
            // acts as the fallback.
            this.addState(
                intArrayOf(-android.R.attr.state_selected), ColorCompat.getDrawable(
                    this@OpenAccoGuideBaseActivity,
                    ContextColorUtils.getAttrResId(context ?: this@OpenAccoGuideBaseActivity, iconRes[1] ?: 0)
                )
            )
        }
    }

    fun getBinding(): ActivityBinding {
        return this.binding.value
    }

    fun syncViewPager() {
        // Moves only when the pager differs from page, and then jumps without animation.
        if (this.page != this
                .getBinding()
                .viewPager
                .getCurrentItem()
        ) {
            this
                .getBinding()
                .viewPager
                .setCurrentItem(this.page, false)
        }
    }

    /**
     * Example: page=1 marks ivTab2 and tvTab2 selected and clears tabs 1 and 3. In a 2-tab layout
     * the tab-3 views are cleared but hidden.
     */
    fun updateTabState() {
        this
            .getBinding()
            .ivTab1
            .setSelected(this.page == 0)
        this
            .getBinding()
            .tvTab1
            .setSelected(this.page == 0)
        this
            .getBinding()
            .ivTab2
            .setSelected(this.page == 1)
        this
            .getBinding()
            .tvTab2
            .setSelected(this.page == 1)
        this
            .getBinding()
            .ivTab3
            .setSelected(this.page == 2)
        this
            .getBinding()
            .tvTab3
            .setSelected(this.page == 2)
        // The pager is synced last, so it always follows page rather than the reverse.
        this.syncViewPager()
    }

    abstract fun getFragmentList(): Array<Fragment?>


    abstract fun getTabIconSelector(): Array<Array<Int?>?>

    abstract fun getTabText(): Array<String?>

    override fun initListener() {
        super.initListener()
        // The title back icon shares handleBackPress with the system back key.
        this
            .getBinding()
            .titleBar
            .setStartBackIconClickListener(
                { this.handleBackPress() }
            )
        // The end icon finishes directly, without SensorsTracker.onLogout.
        this
            .getBinding()
            .titleBar
            .setEndIconClickListener(
                { this.finish() }
            )
        this
            .getBinding()
            .titleBar
            .setEndIcon1ClickListener(
                { this.openActivity(HelpCenterActivity::class.java) }
            )
        // The loading dialog follows the view model's showLoadingData flag.
        this
            .mViewModel
            .showLoadingData
            .observe(
                this,
                Observer { show: Boolean ->
                    if (show) {
                        this.showNetDialog()
                    } else {
                        this.hideNetDialog()
                    }
                })
    }

    override fun initView() {
        super.initView()
        this
            .getBinding()
            .tvTitle
            .setText(this.setTitle())
        this
            .getBinding()
            .tvTitleTip
            .setText(this.setTitleTip())
        this
            .getBinding()
            .getRoot()
            .setFitsSystemWindows(true)
        // The arrays are cached in fields before validation, and tabSelected later relies on
        // fragments.
        this.tabIconSelectors = this.getTabIconSelector()
        this.tabTexts = this.getTabText()
        this.fragments = this.getFragmentList()
        val icons = this.tabIconSelectors
        val tabs = this.tabTexts
        val pages = this.fragments
        // Examples: sizes 2/2/2 take the outer else (two tabs), and 3/3/3 take the inner else
        // (three tabs). Mixed sizes such as 3/2/2 reach the innermost check and pass because each
        // is at least 2, leaving tabCount at -1. Any null array or one with fewer than 2 items
        // throws.
        if (icons == null || icons.size != 2 || tabs == null || tabs.size != 2 || pages == null || pages.size != 2) {
            if (icons == null || icons.size != 3 || tabs == null || tabs.size != 3 || pages == null || pages.size != 3) {
                if ((icons != null && icons.size >= 2) && (tabs != null && tabs.size >= 2) && (pages != null && pages.size >= 2)
                ) {
                    // Other valid tab sets are accepted without setting up the tabs
                } else {
                    throw IllegalArgumentException("The tab at least 2 items")
                }
            } else {
                // Three-tab path: three icons and three texts are bound, then the pager is bound.
                this.tabCount = 3
                this
                    .getBinding()
                    .ivTab1
                    .setImageDrawable(
                        this.createTabIconDrawable(
                            this,
                            icons.getOrNull(
                                (0)
                            )
                        )
                    )
                this
                    .getBinding()
                    .ivTab2
                    .setImageDrawable(
                        this.createTabIconDrawable(
                            this,
                            icons.getOrNull(
                                index = 1
                            )
                        )
                    )
                this
                    .getBinding()
                    .ivTab3
                    .setImageDrawable(
                        this.createTabIconDrawable(
                            this,
                            icons.getOrNull(
                                (2)
                            )
                        )
                    )
                this
                    .getBinding()
                    .tvTab1
                    .setText(
                        tabs.getOrNull(
                            index = 0
                        )
                    )
                this
                    .getBinding()
                    .tvTab2
                    .setText(
                        tabs.getOrNull(
                            (1)
                        )
                    )
                this
                    .getBinding()
                    .tvTab3
                    .setText(
                        tabs.getOrNull(
                            index = 2
                        )
                    )
                // Null fragments are filtered out before binding to the pager.
                TabLayoutPagerBinder.bindPager(
                    this
                        .getBinding()
                        .viewPager,
                    pages?.filterNotNull() ?: ArrayList(),
                    ArrayList(),
                    this.supportFragmentManager,
                    this
                )
                // Swiping is disabled, so the pager moves only through tabSelected and scrollBack
                // via updateTabState.
                this
                    .getBinding()
                    .viewPager
                    .setUserInputEnabled(false)
            }
        } else {
            // Two-tab path: the same steps as the three-tab path without the third tab.
            this.tabCount = 2
            this
                .getBinding()
                .ivTab1
                .setImageDrawable(
                    this.createTabIconDrawable(
                        this,
                        icons.getOrNull(
                            index = 0
                        )
                    )
                )
            this
                .getBinding()
                .ivTab2
                .setImageDrawable(
                    this.createTabIconDrawable(
                        this,
                        icons.getOrNull(
                            (1)
                        )
                    )
                )
            this
                .getBinding()
                .tvTab1
                .setText(
                    tabs.getOrNull(
                        index = 0
                    )
                )
            this
                .getBinding()
                .tvTab2
                .setText(
                    tabs.getOrNull(
                        index = 1
                    )
                )
            TabLayoutPagerBinder.bindPager(
                this
                    .getBinding()
                    .viewPager,
                pages?.filterNotNull() ?: ArrayList(),
                ArrayList(),
                this.supportFragmentManager,
                this
            )
            this
                .getBinding()
                .viewPager
                .setUserInputEnabled(false)
        }

        val tabCount = this.tabCount
        // With tabCount -1 neither branch runs. layoutTab3 keeps its inflated visibility and no
        // tab gets marked selected.
        when (tabCount) {
            2 -> {
                this
                    .getBinding()
                    .layoutTab3
                    .setVisibility(View.GONE)
                this.updateTabState()
            }

            3 -> {
                this
                    .getBinding()
                    .layoutTab3
                    .setVisibility(View.VISIBLE)
                this.updateTabState()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        this.handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so mViewModel is already set when super.onCreate runs.
        this.mViewModel = this.initViewModels()
        super.onCreate(savedInstanceState)
        this.setContentView(this.getBinding().getRoot())
    }

    open fun scrollBack() {
        // Derived from the pager's current item, not page. handleBackPress calls this only after
        // canScrollBack. Example: item 2 gives page 1.
        this.page = this.getBinding().viewPager.getCurrentItem() - 1
        this.updateTabState()
    }

    fun handleBackPress() {
        if (this.canScrollBack()) {
            this.scrollBack()
        } else {
            // Reached on the first page: the tracker logout is recorded and then the activity
            // closes.
            SensorsTracker.onLogout()
            this.finish()
        }
    }

    abstract fun initViewModels(): VM

    abstract fun setTitle(): String

    /**
     * An empty tip by default; subclasses may override.
     */
    open fun setTitleTip(): String {
        return ""
    }

    fun tabSelected(tabIndex: Int) {
        // Example: with 2 fragments, tabSelected(2) changes nothing. When fragments is null the
        // bound is 0.
        if (tabIndex < (
                fragments?.size
                    ?: 0
                )
        ) {
            this.page = tabIndex
            this.updateTabState()
        }
    }

    companion object {
        fun inflateBinding(activity: OpenAccoGuideBaseActivity<*>): ActivityBinding {
            return ActivityBinding.inflate(activity.getLayoutInflater())
        }

        // Maps the stored supervise number to its regulator label
        fun createBuryPointMsg(): String {
            // An empty string is the default when nothing is stored, which yields "VFSC2".
            // Examples: "8" gives "VFSC" and "13" gives "FCA".
            val superviseNum = SpManager.getSuperviseNum("")
            return if (superviseNum == "8") "VFSC" else if (superviseNum == "13") "FCA" else "VFSC2"
        }
    }
}
