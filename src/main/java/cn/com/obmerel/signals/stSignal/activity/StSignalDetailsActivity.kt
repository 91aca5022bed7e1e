/*
 * Shows the profile page of one signal provider, identified by the "st_user_id" extra, with a
 * header of user stats and a single tab that lists their strategies. initIntent stores the id,
 * initParams builds the title bar and the pager holding a StrategyListFragment, initWidget
 * subscribes to the view model, and initData requests the details. Each response with code "200"
 * is kept in signalDetails and pushed by bindUserInfo into the header, the strategy fragment and
 * the Signals button. onNewIntent repeats the request for a new id, and the same observer redraws
 * the page.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.data.strategy.SignalDetailsBean
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.signals.stSignal.center.activity.StSignalCenterActivity
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import unnamed.AccountPrefs
import unnamed.ActivityStSignalDetailsBinding
import unnamed.AppBarState
import unnamed.HintAdapter
import unnamed.ImageLoader2
import unnamed.SignalDetailsViewModel
import unnamed.StrategyListFragment
import unnamed.click
import unnamed.initAdapter
import unnamed.setupWithViewPager2

@SuppressLint("SetTextI18n")
class StSignalDetailsActivity : BaseMvvmActivity<ActivityStSignalDetailsBinding, SignalDetailsViewModel>() {

    companion object {
        // 直接跳到 ST 详情页
        fun start(context: Context, stUserId: String?) {
            // The id may be null; it is passed on as is and later sent to requestSignalDetails
            // unchanged.
            val intent = Intent(context, StSignalDetailsActivity::class.java).apply {
                putExtra("st_user_id", stUserId)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<SignalDetailsViewModel>()
    /**
     * Kept so bindUserInfo can hand each new strategy list to the one fragment created in
     * initTabs.
     */
    private var strategyFragment: StrategyListFragment? = null
    private var stUserId: String? = null
    /**
     * Latest successful response; read later by the description popup and the no-signal dialog, so
     * it must be set before bindUserInfo runs.
     */
    private var signalDetails: SignalDetailsBean? = null

    override fun getLayoutId(): Int = R.layout.activity_st_signal_details

    override fun initViewModel(): SignalDetailsViewModel = viewModel

    override fun initIntent() {
        stUserId = intent.getStringExtra("st_user_id")
    }

    override fun initParams() {
        // Cleared until details arrive; bindUserInfo later puts the nickname here for the
        // collapsed toolbar title.
        mBinding.layoutTitle.tvLeft.text = ""
        mBinding.layoutTitle.ivRight.visibility = View.VISIBLE
        mBinding.layoutTitle.ivRight.setImageResource(R.drawable.bitmap_strategy_ques_c3d3d3d_cf3f5f7)

        (mBinding.viewPager2.getChildAt(0) as? RecyclerView)?.apply {
            // ViewPager2 keeps its pages in an inner RecyclerView at child 0; turning off its
            // overscroll removes the edge glow on swipes.
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }

        initTabs()
    }

    override fun initWidget() {
        // 观察 ST 用户详情和策略列表
        viewModel.signalDetailsLiveData.observe(this) { data ->
            if (data.code == "200") {
                // Responses with any other code are ignored, so the page keeps whatever it showed
                // before.
                signalDetails = data.data
                bindUserInfo()
            }
        }
    }

    override fun initData() {
        viewModel.requestSignalDetails(stUserId)
    }

    override fun initListener() {
        mBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // The collapsed title shows only when the app bar is fully scrolled away, e.g. with a
            // range of 300 an offset of -300 shows it and -150 hides it.
            mBinding.layoutTitle.tvLeft.visibility =
                if (abs(verticalOffset) >= totalScrollRange) View.VISIBLE else View.INVISIBLE
        })
        mBinding.layoutTitle.ivLeft.click { finish() }
        mBinding.layoutTitle.ivRight.click { openActivity(CustomServiceActivity::class.java) }
        mBinding.tvIntro.setOnExpandClickListener({ state ->
            if (state == AppBarState.STATUS_EXPAND) {
                // The popup opens only for the expand state reported by the intro view.
                showDescriptionPopup()
            }
        }, false)
        // 点击 Signals 按钮，进入信号中心页面
        mBinding.tvBto.click {
            startActivity(StSignalCenterActivity.createIntent(this))
        }
    }

    /**
     * 初始化策略 Tab
     */
    private fun initTabs() {
        val fragments = mutableListOf<Fragment>()
        // Only one page exists, so the tab list and the titles list each hold exactly one entry.
        strategyFragment = StrategyListFragment().also { fragments.add(it) }

        val titles = arrayListOf(getString(R.string.strategies))
        mBinding.viewPager2.initAdapter(fragments = fragments, titles = titles, fragmentManager = supportFragmentManager, lifecycleOwner = this)
        mBinding.tabLayout.setupWithViewPager2(mBinding.viewPager2, titles)
    }

    /**
     * 绑定页面数据
     */
    private fun bindUserInfo() {
        // 用户信息
        signalDetails?.userDto?.let { user ->
            ImageLoader2.load(this, user.avatar, mBinding.ivAvatar, R.mipmap.ic_launcher)
            mBinding.tvNickname.text = user.nickname
            mBinding.layoutTitle.tvLeft.text = user.nickname
            val country = user.country
            // A null or blank country hides the row instead of showing empty text.
            if (country.isNullOrBlank()) {
                mBinding.tvLocation.visibility = View.GONE
            } else {
                mBinding.tvLocation.visibility = View.VISIBLE
                mBinding.tvLocation.text = user.country
            }
            mBinding.tvId.text = String.format("ID\uff1a%s", user.stUserId) // ID
            val desc = user.description
            if (desc.isNullOrBlank()) {
                mBinding.tvIntro.visibility = View.GONE
            } else {
                mBinding.tvIntro.visibility = View.VISIBLE
                mBinding.tvIntro.setContent(user.description)
            }
            // A missing count shows as "0".
            mBinding.tvCopiers.text = (user.totalCopiers ?: 0).toString()  // Copiers
            // Because 0.toString() binds before the elvis operator, a null fans count shows the
            // text "0".
            mBinding.tvFans.text = user.totalFansCount ?: 0.toString()  // Fans
            // The count is the size of the strategy list in the response, not a field of the user.
            mBinding.tvStrategies.text = (signalDetails?.strategies?.size ?: 0).toString()  // Strategies
            mBinding.tvDaysJoined.text = user.daysJoin ?: 0.toString() // Days joined
        }

        // 策略列表
        strategyFragment?.updateStrategies(signalDetails?.strategies)

        // 判断是否显示 Signals 按钮
        if (AccountPrefs.isLogin()) {
            // A null or false status is treated as no signal.
            if (signalDetails?.status == true) {
                mBinding.tvBto.visibility = View.VISIBLE
            } else {
                mBinding.tvBto.visibility = View.GONE
                // The button is hidden even when the dialog is not shown, because the dialog only
                // appears if the strategy list is null or empty.
                showNoSignalDialog()
            }
        } else {
            mBinding.tvBto.visibility = View.GONE
        }
    }

    /**
     * 点击简介后弹出简介
     */
    private fun showDescriptionPopup() {
        signalDetails?.userDto?.description?.let {
            val adapter = HintAdapter()
            adapter.setList(mutableListOf(HintLocalData(it)))
            val popup = BottomSelectPopup.build(this)
            popup?.setAdapter(adapter)
            popup?.show()
        }
    }

    /**
     * 显示无信号弹窗
     */
    private fun showNoSignalDialog() {
        // 只有在策略列表为空时才显示弹窗
        if (signalDetails?.strategies.isNullOrEmpty()) {
            // Single-button dialog; pressing OK closes this page, so a provider with no signal and
            // no strategies is never left on screen.
            GenericDialog.Builder()
                .setDetail(getString(R.string.this_strategy_has_signal_provider))
                .setButtonOnly(true)
                .setButtonText(getString(R.string.ok))
                .setButtonClick {
                    // 点击 OK 后关闭当前页面
                    finish()
                }
                .show(this)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new id replaces the old one, and the response redraws the page through the observer
        // set up in initWidget.
        stUserId = intent?.getStringExtra("st_user_id")
        viewModel.requestSignalDetails(stUserId)
    }
}
