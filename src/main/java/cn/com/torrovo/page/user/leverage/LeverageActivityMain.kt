/*
 * Drives the leverage change screen: it loads the account's current leverage through the view
 * model, lets the user pick a new value from a bottom list dialog, and submits it. Intent extras
 * set accountCd and accountServer on the view model before the first request in initData. On
 * confirm, with supervise number "1" and a chosen leverage above 30, it first asks the view model
 * whether the client is PRO, and the observer then either shows an upgrade offer or saves. Some
 * selections show an explanation built by initTextView6Txt, which subclasses may override.
 */
package cn.com.torrovo.page.user.leverage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.leverage.viewmodel.LeverageViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import unnamed.ActivityLeverageBinding
import unnamed.DomainConfig
import unnamed.LeverageExplainHelper
import unnamed.PickerListAdapter
import unnamed.ToastUtils
import unnamed.compareStrings
import unnamed.toIntOrDefault

open class LeverageActivityMain<VB : ActivityLeverageBinding, VM : LeverageViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * The dialog and its adapter are built on first access, so the adapter gets leverageList at
     * the first time the picker opens.
     */
    private val dialogLazy = lazy(::createLeverageDialog)
    private val dialog by dialogLazy

    override fun createObserver() {
        mViewModel.oldLeverageLiveData.observe(this) { currentLeverage ->
            showCurrentLeverage(currentLeverage)
        }
        // A PRO client sees the upgrade offer and nothing is saved, while any other client has the
        // current selection saved.
        mViewModel.queryProClientLiveData.observe(this) { igProClient ->
            if (igProClient) {
                showUpgradeDialog()
            } else {
                saveCurrentLeverage()
            }
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getLeverageApi()
    }

    override fun initListener() {
        super.initListener()
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener {
            // Refreshing reloads nothing and only ends the refresh animation after 100 ms.
            mBinding.refreshLayout.finishRefresh(100)
        }
        mBinding.ctlLeverageChange.setOnClickListener(this)
        mBinding.tvConfirm.setOnClickListener(this)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.accountCd = intent?.extras?.getString("accountCd")
        mViewModel.accountServer = intent?.extras?.getString("accountServer")
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mBinding.tvAgreement.text = "${getString(R.string.by_requesting_a_have_deposited)}\n\n${getString(R.string.i_agree_that_or_notifications)}\n\n${getString(R.string.i_understand_that_significant_lossess)}"
    }

    @SuppressLint("SetTextI18n")
    open fun initTextView6Txt(selectLeverage: String) {
        mBinding.tvLeverageExplain.text=LeverageExplainHelper.buildExplainText(selectLeverage, this)
    }

    /**
     * 刷新当前杠杆状态.
     */
    fun showCurrentLeverage(currentLeverage: String) {
        mBinding.tvCurrentLeverage.text = currentLeverage
        // The selection label resets to the first list entry, or to "100:1" when the list is
        // empty, and selectIndex is not changed here.
        mBinding.tvSelectLeverage.text = mViewModel.leverageList.firstOrNull()?.getShowItemValue() ?: "100:1"
        if ("1000:1" == mBinding.tvSelectLeverage.text.toString() || "2000:1" == mBinding.tvSelectLeverage.text.toString()) {
            mBinding.tvLeverageExplain.visibility = View.VISIBLE
            // Only the part before the colon is passed, so "2000:1" gives "2000".
            initTextView6Txt(mBinding.tvSelectLeverage.text.split(":").getOrElse(0) { "" })
        }
    }

    /**
     * 显示杠杆选择的dialog.
     */
    fun showLeverageDialog() {
        // An empty list blocks the dialog, which also keeps the adapter from being created before
        // the list has data.
        if (mViewModel.leverageList.isEmpty()) {
            ToastUtils.show(getString(R.string.the_leverage_selected_unavailable))
            return
        }
        dialog?.showDialog()
    }

    /**
     * 初始化杠杆选择的dialog并配置数据.
     */
    private fun createLeverageDialog(): BottomListDialog =
        BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.leverage_change))
            .setAdapter(adapter).build()

    private val adapter by lazy(::createLeverageAdapter)

    private fun createLeverageAdapter():PickerListAdapter {
        val adapter = PickerListAdapter(autoCheckFirst = false)
        adapter.setList(mViewModel.leverageList)
        adapter.setSelectedTitle(
            adapter.data
                .getOrNull(mViewModel.selectIndex)?.getShowItemValue()
        )

        adapter.setOnItemClickListener { _, _, position ->
            if (mViewModel.selectIndex == position) return@setOnItemClickListener
            mViewModel.selectIndex = position
            mBinding.tvSelectLeverage.text = mViewModel.leverageList.getOrNull(position)?.getShowItemValue() ?: ""
            val showNum = mBinding.tvSelectLeverage.text.toString().trim().split(":").getOrElse(0) { "" }
            // The explanation is hidden only when compareStrings returns -1 for the number against
            // "1000", and otherwise it is rebuilt for that number, e.g. "500:1" is compared as
            // "500".
            if (showNum.compareStrings("1000") != -1) {
                mBinding.tvLeverageExplain.visibility = View.VISIBLE
                initTextView6Txt(showNum)
            } else mBinding.tvLeverageExplain.visibility = View.GONE
            adapter.setSelectedTitle(
                adapter.data
                    .getOrNull(position)?.getShowItemValue()
            )
            // 更新adapter
            adapter.notifyDataSetChanged()
            // 关闭弹窗
            dialog?.dismiss()
        }
        return adapter
    }

    /**
     * 请求更新杠杆.
     */
    fun saveCurrentLeverage() {
        // Sends only the number before the colon, e.g. "500:1" becomes "500", together with
        // whether the agreement box is checked.
        val currentLeverage = mBinding.tvSelectLeverage.text.toString().trim().split(":").getOrElse(0) { "" }
        mViewModel.saveCurrentLeverageApi(currentLeverage, mBinding.cbAgree.isChecked)
    }

    /**
     * 显示可以升级成PRO的悬浮框.
     */
    fun showUpgradeDialog() {
        CenterActionDialog.Builder(this)
            .setContent(getString(R.string.upgrade_to_pro_content))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.upgrade_to_pro))
            .setOnSingleButtonListener {
                // The PRO page path is appended to the active H5 base URL from DomainConfig.
                NewHtmlActivity.startPage(this, DomainConfig.getActiveH5Url() + "h5/feature/nativeTitle/pro/index")
            }.build()
            .showDialog()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ctlLeverageChange -> {
                showLeverageDialog()
            }
            R.id.tvConfirm -> {
                // 监管为 1 且杠杆大于 30 时，先查询是否为 PRO 客户
                if (SpManager.getSuperviseNum("") == "1" && (mBinding.tvSelectLeverage.text.toString().trim().split(":").getOrElse(0) { "0" }.toIntOrDefault() > 30)) {
                    mViewModel.queryProClientApi()
                } else {
                    saveCurrentLeverage()
                }
            }
        }
    }
}
