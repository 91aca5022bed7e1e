/*
 * Shows one signal provider's profile and strategy list, with the provider picked by an id passed
 * in the launching intent. initParam stores that id and initData hands it to the view model, so
 * initParam has to run first. Each time the details live data changes, the observer fills the
 * header and pushes the strategies into the single pager tab. The collapsing app bar shows or
 * hides the title. Expanding the description opens it in a bottom dialog.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivityMain
import cn.com.torrovo.signals.stsignal.viewmodel.StSignalDetailsViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import unnamed.ActivityStSignalDetailsBinding
import unnamed.AppConfig
import unnamed.HintAdapter
import unnamed.ExpandStatus
import unnamed.ImageLoader2
import cn.com.torrovo.signals.stsignal.fragment.StSignalStrategyListFragment
import unnamed.clickWithDelay
import unnamed.formatBySeparator
import unnamed.IndicatorType
import unnamed.bindTabLayout
import unnamed.setupViewPager

@SuppressLint("SetTextI18n")
class StSignalDetailsActivity : BaseMvvmActivity<ActivityStSignalDetailsBinding, StSignalDetailsViewModel>() {

    /**
     * One lazily created instance is shared: initTabs puts it in the pager, and bindSignalDetails
     * later sends it strategies, so both must use the same object.
     */
    val strategyFragment: StSignalStrategyListFragment by lazy { StSignalStrategyListFragment() }
    /**
     * Stays null when the intent has no "st_user_id" extra, and is passed to the API as it is.
     */
    private var stUserId: String? = null

    override fun createObserver() {
        mViewModel.signalDetailsLiveData.observe(this) { bindSignalDetails() }
    }

    override fun initData() {
        mViewModel.stSignalDetailsApi(stUserId)
    }

    override fun initListener() {
        mBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // The title is only shown once the header is fully collapsed
            val isCollapsed = abs(verticalOffset) >= appBarLayout.totalScrollRange
            // verticalOffset runs from zero down to minus the scroll range. With a range of 300,
            // an offset of -300 shows the title, while -299 hides it with INVISIBLE, which keeps
            // its layout space.
            mBinding.titleBar.titleView?.visibility = if (isCollapsed) View.VISIBLE else View.INVISIBLE
        })

        mBinding.titleBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }

        // Only the expand status opens the full-text dialog; any other status is ignored.
        mBinding.descriptionView.setOnExpandStatusListener({ status ->
            if (status == ExpandStatus.STATUS_EXPAND) {
                showDescriptionDialog()
            }
        }, false)

        mBinding.signalCenterButton.clickWithDelay {
            startActivity(StSignalCenterActivityMain.createIntent(this))
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        stUserId = intent.getStringExtra("st_user_id")
    }

    override fun initView() {
        (mBinding.viewPager.getChildAt(0) as? RecyclerView)?.apply {
            // If the pager's first child is not a RecyclerView, the safe cast gives null and the
            // over-scroll setting is skipped.
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        initTabs()
    }

    private fun initTabs() {
        val fragments = mutableListOf<Fragment>()
        val tabName = mutableListOf<String>()

        // Fragments and tab names are matched by index, so add them in pairs.
        fragments.add(strategyFragment)
        tabName.add(getString(R.string.strategies))

        mBinding.viewPager.setupViewPager(fragments, tabName, supportFragmentManager, this)
        mBinding.tabLayout.bindTabLayout(mBinding.viewPager, tabName, IndicatorType.LINE_INDICATOR)
    }

    private fun bindSignalDetails() {
        // Does nothing until the details have loaded.
        val bean = mViewModel.signalDetailsLiveData.value ?: return
        // A null userDto leaves the header untouched, but the strategies below are still sent to
        // the fragment.
        bean.userDto?.let { userDto ->
            with(mBinding) {
                ImageLoader2.loadCircle(this@StSignalDetailsActivity, userDto.avatar, avatar, R.mipmap.ic_launcher)
                nicknameText.text = userDto.nickname
                titleBar.setTitleText(userDto.nickname)
                if (userDto.country.isNullOrBlank()) {
                    countryText.visibility = View.GONE
                } else {
                    countryText.visibility = View.VISIBLE
                    countryText.text = userDto.country
                }
                stUserIdText.text = "ID：${userDto.stUserId}".formatBySeparator("：")
                if (userDto.description.isNullOrBlank()) {
                    descriptionView.visibility = View.GONE
                } else {
                    descriptionView.visibility = View.VISIBLE
                    descriptionView.setContent(userDto.description)
                }
                // Fallbacks differ by type: copiers is a number shown as "0" when null, while fans
                // and days-joined are strings that fall back to "0".
                copiersText.text = (userDto.totalCopiers ?: 0).toString()
                fansText.text = userDto.totalFansCount ?: "0"
                // The count comes from the loaded strategy list, not from a user field, so a null
                // list shows 0.
                strategiesCountText.text = (bean.strategies?.size ?: 0).toString()
                daysJoinText.text = userDto.daysJoin ?: "0"
            }
        }
        strategyFragment.setData(bean.strategies)

        // With signals disabled the button is always hidden. With signals enabled, a true status
        // shows it, and a false status hides it and may show the not-public dialog.
        if (AppConfig.isSignalEnabled()) {
            if (bean.status) {
                mBinding.signalCenterButton.visibility = View.VISIBLE
            } else {
                mBinding.signalCenterButton.visibility = View.GONE
                showNotPublicDialog()
            }
        } else {
            mBinding.signalCenterButton.visibility = View.GONE
        }
    }

    private fun showDescriptionDialog() {
        val bean = mViewModel.signalDetailsLiveData.value ?: return
        bean.userDto?.let {
            val description = it.description
            // With a null description no dialog opens.
            if (description != null) {
                val bm = HintAdapter()
                val datas = mutableListOf<HintLocalData>()
                datas.add(HintLocalData(description))
                bm.setList(datas)
                BottomListDialog.BottomListDialogBuilder(this)
                    .setAdapter(bm)
                    .build()
                    .showDialog()
            }
        }
    }

    private fun showNotPublicDialog() {
        val bean = mViewModel.signalDetailsLiveData.value ?: return
        // The dialog appears only when the provider also has no strategies. If strategies exist,
        // the page stays open, just without the button.
        if (bean.strategies.isNullOrEmpty()) {
            CenterActionDialog.Builder(this)
                .setContent(getString(R.string.the_signal_provider_not_public))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .setOnSingleButtonListener {
                    // Confirming closes this screen, since there is nothing to show.
                    finish()
                }
                .build()
                .showDialog()
        }
    }

    companion object {
        /**
         * The extra key must match the one read in initParam. A null id is passed along unchanged.
         */
        fun launch(context: Context, stUserId: String?) {
            context.startActivity(Intent(context, StSignalDetailsActivity::class.java).apply {
                putExtra("st_user_id", stUserId)
            })
        }
    }
}
