/*
 * Shows the deal log entries for a chosen day and uploads logs through DealLogViewModel. The
 * RecyclerView adapter is built over the view model's dealLogList object itself, so picking a date
 * in the popup refills that same list in place, redraws the adapter and passes the date string to
 * the view model. The Next button starts an upload only when PermissionChecker reports the
 * permissions as held, and otherwise onRequestPermissionsResult starts it once all are granted.
 * The outcome arrives through uploadLiveData and ends in a confirm dialog that closes the screen
 * or a toast with the server message. Pull-to-refresh and load-more load nothing and only close
 * their indicators.
 */
package cn.com.obmerel.ui.mine.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.greendao.dbUtils.DealLogInfo
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.account.UserLogsData
import unnamed.DateUtils
import unnamed.DateFormatHelper
import unnamed.DealLogAdapter
import unnamed.DealLogViewModel
import unnamed.DatePopup
import unnamed.PermissionChecker
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.Result
import unnamed.DimensionUtils
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ActivityDealLogBinding
import java.util.Date

class DealLogActivity : BaseActivity() {

    private val binding by lazy { ActivityDealLogBinding.inflate(layoutInflater) }
    private val viewModel: DealLogViewModel by viewModels()
    /**
     * Stays null until initView builds it, so a date picked before then refills the list without
     * redrawing it.
     */
    var adapter: DealLogAdapter? = null

    /**
     * Created on first use, so the listeners attached in initListener and the showing in onClick
     * act on one instance.
     */
    private val popup by lazy { DatePopup(this) }

    private fun onRefresh(it: RefreshLayout) {
        // Nothing is reloaded here; finishRefresh(500) only closes the header after a 500 ms
        // delay.
        binding.refreshLayout.finishRefresh(500)
    }

    private fun onLoadMore(it: RefreshLayout) {
        binding.refreshLayout.finishLoadMore(500)
        // Marks the list as complete, so the footer switches to its no-more-data state after the
        // first load-more.
        binding.refreshLayout.setNoMoreData(true)
    }

    private fun onPopupDismissed() {
        // Undoes the 0.2 dimming applied when the popup opens, however the popup is closed.
        DimensionUtils.setBackgroundAlpha(this, 1f)
    }

    /**
     * A failed Result and a null payload both end here silently, after the loading indicator is
     * hidden; only the code V00000 leads to the success dialog.
     */
    private fun handleLogResult(result: Result<UserLogsData>) {
        dismissLoading()
        if (result.isFailure) return
        val logsData = result.getOrNull() ?: return
        if ("V00000" == logsData.resultCode) {
            GenericDialog.Builder()
                .setContent(getString(R.string.successful_submission))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.confirm))
                .setSingleButtonListener { onSuccessConfirmed() }
                .show(this)
        } else {
            ToastUtils.show(logsData.msgInfo)
        }
    }

    private fun onSuccessConfirmed() {
        finish()
    }

    private fun submitLog() {
        // If the check fails, this method uploads nothing; onRequestPermissionsResult runs the
        // same two steps when a result for PermissionChecker.requestCode arrives with every
        // permission granted.
        if (PermissionChecker.checkPermissions(this, PermissionChecker.permissions)) {
            showLoading()
            viewModel.uploadLogs()
        }
    }

    private fun observeViewModel() {
        viewModel.uploadLiveData.observe(this) { result ->
            handleLogResult(result)
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivLeft -> finish()
            // The date text and its icon both open the same popup, anchored to the bottom centre
            // of the root view with no offset.
            R.id.tvTime, R.id.ivSelectTime -> {
                popup.showAtLocation(
                    binding.root,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
                )
                // Dims the window behind the popup; onPopupDismissed restores full opacity.
                DimensionUtils.setBackgroundAlpha(this, 0.2f)
            }

            R.id.tvNext -> submitLog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionChecker.requestCode) {
            // A single denied permission stops the upload. An empty result array, from an
            // interrupted request, stops it as well.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                ToastUtils.show(getString(R.string.please_give_us_settings))
                return
            }
            showLoading()
            viewModel.uploadLogs()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvTime.setOnClickListener(this)
        binding.ivSelectTime.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        popup.setOnDismissListener { onPopupDismissed() }
        popup.setOnPopClickListener(object : DatePopup.OnPopClickListener {
            override fun onPopClick(dateStr: String) {
                // 重新加载RecyclerView中的数据
                viewModel.dealLogList.clear()
                // The adapter holds this same list object, so the list is cleared and refilled in
                // place rather than replaced.
                viewModel.dealLogList.addAll(UserManager.getInstance().queryDealLogsByDate(dateStr) as ArrayList<DealLogInfo>)
                adapter?.notifyDataSetChanged()
                // 设置所选日期
                // 将日期字符串转换为所需格式
                binding.tvTime.text = DateFormatHelper.getInstance().formatDate(dateStr)
                // The raw date string goes to the view model, not the formatted text shown in the
                // label.
                viewModel.updateLogDate(dateStr)
            }
        })
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.tvTitle.text = getString(R.string.account_activity)
        // The label starts at today's date until a date is picked from the popup.
        binding.tvTime.setText(DateUtils.formatDate(Date(System.currentTimeMillis())))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter keeps a reference to the view model's list, which the popup's pick handler
        // later mutates.
        adapter = DealLogAdapter(this, viewModel.dealLogList)
        binding.recyclerView.adapter = adapter
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active.
        observeViewModel()
    }

}
