/*
 * Shows the detail and history chart of one economic calendar entry, identified by the calendar_id
 * extra, and lets a logged-in user toggle a reminder for it. initParam stores the id in the view
 * model, initData requests the detail and the chart data, and createObserver sends the results to
 * refreshView and showChart. The view model's isRemind field is shared state: the follow button
 * flips it, posts an EventBus event and redraws through updateRemindState. Badge colours and
 * backgrounds for medium and high come from open getters so a subclass can replace them.
 */
package cn.com.torrovo.signals.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.discover.EconomicCalendarObjBean
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.signals.viewModel.EconomyCalendarViewModel
import unnamed.EconomicCalendarBinding
import unnamed.EmptyViewBinding
import org.greenrobot.eventbus.EventBus
import unnamed.UserSession
import unnamed.dp
import unnamed.ifNull
import unnamed.lazyFast
import unnamed.clickNoRepeat
import unnamed.toFloatCatching

open class EconomicCalendarActivityMain<VB : EconomicCalendarBinding, VM : EconomyCalendarViewModel> : BaseMvvmActivity<VB, VM>() {
    /**
     * These getters default to the lazily held ids declared below; refreshView reads only them for
     * the medium and high badges, while the low badge uses fixed resources that no override can
     * change.
     */
    @ColorRes
    open fun getMediumTextColor() = mediumTextColorRes

    @ColorRes
    open fun getHighTextColor() = highTextColorRes

    @DrawableRes
    open fun getShape_ce35728_r100() = shapeCe35728R100

    @DrawableRes
    open fun getShape_cff8e5c_r100() = shapeCff8e5cR100
    
    private val mediumTextColorRes by lazyFast { R.color.cffffff }
    private val highTextColorRes by lazyFast { R.color.cffffff }
    private val shapeCe35728R100 by lazyFast { R.drawable.shape_ce35728_r100 }
    private val shapeCff8e5cR100 by lazyFast { R.drawable.shape_cff8e5c_r100 }

    override fun initView() {
    }

    override fun initData() {
        super.initData()
        mViewModel.finCalendarDetail()
        mViewModel.finCalendarChartData()
    }

    override fun initListener() {
        super.initListener()
        // The no-data stub is inflated only when first shown; after that its hint view retries
        // just the chart request, never the detail.
        mBinding.vsNoData.setOnInflateListener { stub, inflated ->
            EmptyViewBinding.bind(inflated).apply {
                hintView.setHintMessage(getString(R.string.something_went_wrong_try_again))
                hintView.setPadding(0, 40.dp, 0, 0)
                hintView.clickNoRepeat { mViewModel.finCalendarChartData() }
            }
        }
        mBinding.tvNext.clickNoRepeat {
            // A logged-out user is sent to login and isRemind stays unchanged.
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@clickNoRepeat
            }
            // The state is flipped locally before the request is made; a value other than 0 or 1
            // matches neither branch, yet the event is still posted and the button still redrawn.
            when (mViewModel.isRemind) {
                0 -> {
                    mViewModel.isRemind = 1
                    mViewModel.setUpRemind(mViewModel.dataId)
                }
                1 -> {
                    mViewModel.isRemind = 0
                    mViewModel.cancelRemind(mViewModel.dataId)
                }
            }
            // Any subscriber to change_economic_calendar_state receives the entry id, with ifNull
            // applied, and the new remind state.
            EventBus.getDefault().post(
                DataEvent(
                    "change_economic_calendar_state",
                    mutableMapOf<String, Any>(
                        "dataId" to mViewModel.dataId.ifNull(),
                        "isRemind" to mViewModel.isRemind
                    )
                )
            )
            updateRemindState()
        }
    }
    
    override fun createObserver() {
        super.createObserver()
        mViewModel.run {
            // The button is redrawn on every detail emission, including null, while refreshView
            // runs only for a non-null bean.
            detailLiveData.observe(this@EconomicCalendarActivityMain) { bean ->
                updateRemindState()
                bean?.run { refreshView(this) }
            }
            chartLiveData.observe(this@EconomicCalendarActivityMain) { dataList ->
                mBinding.run {
                    // A null list leaves both the chart and the no-data stub as they are.
                    if (dataList == null) return@observe
                    val chartDataList = ArrayList<Float>()
                    val timeList = ArrayList<String>()
                    dataList.forEach { bean ->
                        bean.run {
                            // Values and publish times are kept in matching index order; add is
                            // called for every bean, so an actualVal that toFloatCatching cannot
                            // parse still yields one chart entry.
                            chartDataList.add(actualVal.toFloatCatching())
                            timeList.add(pubTime)
                        }
                    }
                    showChart(timeList, chartDataList)
                }
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A missing extras bundle or missing key passes through ifNull before reaching dataId.
        mViewModel.dataId = (intent.extras?.getString("calendar_id").ifNull())
    }


    fun showChart(timeList: ArrayList<String>, chartDataList: ArrayList<Float>) {
        mBinding.vsNoData.visibility = View.GONE
        mBinding.lineChart.visibility = View.VISIBLE
        // setDataView is queued on the chart's message queue, so it runs after the switch to
        // VISIBLE instead of during this call.
        mBinding.lineChart.post {
            mBinding.lineChart.setDataView(timeList, chartDataList)
        }
    }

    fun updateRemindState() {
        // The follow button is only shown for a known remind state (0 or 1)
        val isShowRemind = !((mViewModel.isRemind != 1 && mViewModel.isRemind != 0))
        mBinding.tvNext.visibility = if (isShowRemind) View.VISIBLE else View.GONE
        // Any value other than 0, including the hidden -1, gets the unfollow text, and both
        // branches report RESULT_OK to the calling screen.
        if (mViewModel.isRemind == 0) {
            mBinding.tvNext.text = getString(R.string.follow)
            setResult(RESULT_OK)

        } else {
            mBinding.tvNext.text = getString(R.string.unfollow)
            setResult(RESULT_OK)
        }
    }

    override fun onResume() {
        super.onResume()
        // A remind state of -1 means the detail has not been loaded yet
        if (mViewModel.isRemind != -1) {
            // On each resume after the detail has loaded, the chart is hidden behind the stub and
            // both the detail and the chart are refetched.
            mBinding.vsNoData.visibility = View.VISIBLE
            mBinding.lineChart.visibility = View.GONE
            mViewModel.finCalendarDetail()
            mViewModel.finCalendarChartData()
        }
    }

    /**
     * Example: importance "high" gives the high label, getHighTextColor and getShape_ce35728_r100,
     * while "low", null or any unknown string gives the low label with fixed resources; each when
     * branch returns from the method.
     */
    open fun refreshView(dataBean: EconomicCalendarObjBean) {
        mViewModel.importance =
            when {
                dataBean.importance == "medium" -> {
                    getString(R.string.medium)
                }
                dataBean.importance == "high" -> {
                    getString(R.string.high)
                }
                else -> {
                    getString(R.string.low)
                }
            }
        mBinding.run {
            tvTime.text = dataBean.publishTime
            tvRegion.text = dataBean.country
            tvEvent.text = dataBean.title
            tvPrev.text = dataBean.previous
            tvFcst.text = dataBean.consensus
            tvAct.text = dataBean.actualVal
            tvImportance.text = mViewModel.importance
            when (dataBean.importance) {
                "medium" -> {
                    tvImportance.setTextColor(ContextCompat.getColor(VauApplication.context, getMediumTextColor()))
                    tvImportance.setBackground(
                        ContextCompat.getDrawable(VauApplication.context, getShape_cff8e5c_r100())
                    )
                    return

                }
                "high" -> {
                    tvImportance.setTextColor(ContextCompat.getColor(VauApplication.context, getHighTextColor()))
                    tvImportance.setBackground(
                        ContextCompat.getDrawable(VauApplication.context, getShape_ce35728_r100())
                    )
                    return
                }
                else -> {
                    tvImportance.setTextColor(ContextCompat.getColor(VauApplication.context, R.color.ce35728))
                    tvImportance.setBackground(
                        ContextCompat.getDrawable(VauApplication.context, R.drawable.shape_c1fe35728_r100)
                    )
                    return
                }
            }

        }
    }
}
