/*
 * Drives a screen that lists stored deal-log entries for one day and uploads them. initView binds
 * the view model's dataList to a DealLogAdapter and starts observing addLogLiveData, while
 * initListener wires clicks, pull-to-refresh and the calendar popup. Picking a date refills
 * dataList in place and stores the date in the view model for the next upload. Tapping tvNext
 * starts that upload, and a posted result opens a dialog whose button finishes the activity.
 */
package cn.com.torrovo.ui.mine.activity

import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.account.UserLogsData
import cn.com.torrovo.ui.mine.viewmodel.AccountActivityViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ActivityAccountActivityBinding
import unnamed.CalendarPopup
import unnamed.ContextColorUtils
import unnamed.DateUtils2
import unnamed.DealLogAdapter
import unnamed.DealLogInfo
import unnamed.DealLogManager
import unnamed.DimensionUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SpacingItemDecoration

open class AccountActivityActivityMain<VB: ActivityAccountActivityBinding,VM: AccountActivityViewModel>: BaseMvvmActivity<VB, VM>() {

    /**
     * Built on first access in initListener; the same popup instance serves every date pick.
     */
    val popupWindow: CalendarPopup by lazy {
        CalendarPopup(this)
    }
    /**
     * Null until initView runs, hence the safe call in the date listener.
     */
    var adapter: DealLogAdapter? = null
    private fun initObserver() {

        mViewModel.addLogLiveData.observe(this) {
            showSuccessDialog(this, it)
        }
    }

    private fun showSuccessDialog(activity: AccountActivityActivityMain<*,*>, data: UserLogsData) {
        CenterActionDialog.Builder(activity)
                .setContent(activity.getString(R.string.successful_submission))
                .setSingleButton(true)
                .setSingleButtonText(activity.getString(R.string.confirm))
                .setOnSingleButtonListener { view ->
                    closeAfterDialog(activity, view)
                }
                .build()
                .showDialog()
    }

    private fun restoreWindowAlpha(activity: AccountActivityActivityMain<*,*>) {
        DimensionUtils.setBackgroundAlpha(activity, 1f)
    }

    /**
     * Nothing more is fetched: load-more ends after 100 ms and marks the list complete, so the
     * footer stops offering more.
     */
    private fun onLoadMoreAction(activity: AccountActivityActivityMain<*,*>, w: RefreshLayout) {
        activity.mBinding.refreshLayout.finishLoadMore(100)
        activity.mBinding.refreshLayout.setNoMoreData(true)
    }

    /**
     * Refresh only ends the spinner after 100 ms; the list changes solely through a date pick.
     */
    private fun onRefreshAction(activity: AccountActivityActivityMain<*,*>, w: RefreshLayout) {
        activity.mBinding.refreshLayout.finishRefresh(100)
    }

    private fun closeAfterDialog(activity: AccountActivityActivityMain<*,*>, view: TextView) {
        activity.finish()
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvTime.setOnClickListener(this)
        mBinding.tvNext.setOnClickListener(this)
        mBinding.ivSelectTime.setOnClickListener(this)
        mBinding.refreshLayout.setOnRefreshListener { w -> onRefreshAction(this, w) }
        mBinding.refreshLayout.setOnLoadMoreListener { w -> onLoadMoreAction(this, w) }
        // onClick dims the window to 0.2 alpha when the popup opens; dismissing it restores full
        // opacity.
        popupWindow.setOnDismissListener {
            restoreWindowAlpha(this)
        }

        popupWindow
                .setOnPopClickListener(object : CalendarPopup.DateSelectListener {
                    override fun onDateSelected(s: String) {
                        // Clears and refills the same list instance the adapter holds, so
                        // notifyDataSetChanged shows the new rows without swapping adapters.
                        mViewModel.dataList.clear()
                        mViewModel.dataList.addAll(DealLogManager.getInstance().getLogs(s!!) as ArrayList<DealLogInfo>)
                        adapter?.notifyDataSetChanged()
                        mBinding.tvTime.setText(DateUtils2.getInstance().formatSlashDateAsMonthDayYear(s))
                        // Saved so userLogsAddLog uploads the picked day rather than today.
                        mViewModel.likeDateStr = s
                    }
                })
    }

    override fun initView() {
        // topTime is today's date from the view model's calendar, the same day dataList was first
        // loaded for.
        mBinding.tvTime.setText(mViewModel.topTime)
        mBinding.recyclerView.setLayoutManager(WrapContentLinearLayoutManager(this))
        adapter = DealLogAdapter(this, mViewModel.dataList)
        mBinding.recyclerView.setAdapter(adapter)
        mBinding.recyclerView.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(0.5), color = ContextColorUtils.getAttrColor(this, R.attr.color_c1f1e1e1e_c1fffffff)))
        // Observer registration lives in initView, so a subclass overriding initView must call
        // super or the success dialog never appears.
        initObserver()
    }

    fun submitLog(){
        // The request itself also passes showLoading = true to requestNet.
        showLoadDialog()
        mViewModel.userLogsAddLog()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        // Both the date text and the calendar icon open the popup, anchored at the bottom center
        // of the root view.
        if (id == R.id.tvTime || id == R.id.ivSelectTime) {
            popupWindow.showAtLocation(mBinding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            DimensionUtils.setBackgroundAlpha(this, 0.2f)
        } else if (id == R.id.tvNext) {
            submitLog()
        }
        // Reports every click to Sensors Analytics, whether or not a branch above handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
