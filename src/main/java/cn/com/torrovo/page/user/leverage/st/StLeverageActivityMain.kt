/*
 * Runs the leverage change flow for one trading account. initParam copies the account identifiers
 * from the intent into the view model, and initData requests the leverage data.
 * oldLeverageLiveData then drives initUi, which shows the current leverage and preloads the last
 * available option. Picking a row in the bottom dialog updates selectIndex, the label and the
 * explanation. Confirm either saves right away or first asks whether the client is pro when
 * supervise number is "1" and leverage is above 30. Subclasses supply the explanation text through
 * initTextView6Txt.
 */
package cn.com.torrovo.page.user.leverage.st

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.leverage.viewmodel.StLeverageViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import unnamed.ActivityLeverageStBinding
import unnamed.DomainConfig
import unnamed.LeverageExplainHelper
import unnamed.PickerListAdapter
import unnamed.ToastUtils
import unnamed.compareStrings
import unnamed.toIntCatching

open class StLeverageActivityMain<VB : ActivityLeverageStBinding, VM : StLeverageViewModel> :
    BaseMvvmActivity<VB, VM>() {

    /**
     * Built on first access, so the adapter is filled from leverageList only once.
     * showLeverageDialog refuses to build it while that list is empty.
     */
    private val leverageDialog: BottomListDialog by lazy {
        val adapter by lazy { PickerListAdapter(autoCheckFirst = false) }
        adapter.setList(mViewModel.leverageList)
        // getOrNull keeps an out-of-range selectIndex from throwing when the title to highlight is
        // chosen.
        adapter.setSelectedTitle(adapter.data.getOrNull(mViewModel.selectIndex)?.getShowItemValue())
        adapter.setOnItemClickListener { _, _, position ->
            if (mViewModel.selectIndex != position) {
                mViewModel.selectIndex = position
                val leverageView = mBinding.tvLeverageChange
                leverageView.text = mViewModel.leverageList.getOrNull(position)?.getShowItemValue() ?: ""
                // 更改外汇杠杆时 更改提示说明显示和隐藏
                val leverage =
                    mBinding.tvLeverageChange.text.toString().trim().split(":").getOrNull(0) ?: ""
                // The label is split at ":", so "500:1" gives "500", which is compared against
                // "1000". The explanation is shown unless compareStrings returns -1.
                if (compareStrings(leverage, "1000") != -1) {
                    mBinding.textView6.visibility = View.VISIBLE
                    initTextView6Txt(leverage)
                } else {
                    mBinding.textView6.visibility = View.GONE
                }
                adapter.setSelectedTitle(adapter.data.getOrNull(position)?.getShowItemValue())
                adapter.notifyDataSetChanged()
                // Referring to the lazy dialog inside its own initializer is fine here, because
                // the listener only runs on a click, after initialization has finished.
                leverageDialog?.dismiss()
            }
        }
        BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.leverage_change))
            .setAdapter(adapter)
            .build()
    }

    /**
     * Sends only the part of the label before ":", so "200:1" is saved as "200".
     */
    private fun saveLeverage() {
        viewModelSave(
            mBinding.tvLeverageChange.text.toString().trim().split(":").getOrNull(0) ?: ""
        )
    }

    private fun viewModelSave(leverage: String) {
        // The agreement checkbox state is sent with the chosen leverage.
        mViewModel.saveCurrentLeverageApi(leverage, mBinding.cbAgreement.isChecked)
    }

    private fun showLeverageDialog() {
        if (mViewModel.leverageList.isEmpty()) {
            ToastUtils.show(getString(R.string.the_leverage_selected_unavailable))
            return
        }
        leverageDialog?.showDialog()
    }

    private fun initUi(currentLeverage: String) {
        // The current leverage is shown as received, while the change field starts at the last
        // list entry, or "100:1" if the list is empty.
        mBinding.tvCurrencyLeverage.text = currentLeverage
        val leverageView = mBinding.tvLeverageChange
        val showItemValue =
            mViewModel.leverageList.lastOrNull()?.getShowItemValue() ?: "100:1"
        leverageView.text = showItemValue

        // 杠杆为 1000:1 或 2000:1 时显示杠杆说明
        if ("1000:1" == mBinding.tvLeverageChange.text.toString() || "2000:1" == mBinding.tvLeverageChange.text.toString()) {
            mBinding.textView6.visibility = View.VISIBLE
            // Passes the numeric part, "1000" or "2000", on to the subclass text builder.
            val leverage =
                mBinding.tvLeverageChange.text.split(":").getOrNull(0) ?: ""
            initTextView6Txt(leverage)
        }
    }

    private fun showUpgradeProDialog() {
        CenterActionDialog.Builder(this)
            .setContent(getString(R.string.upgrade_to_pro_content))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.upgrade_to_pro))
            .setOnSingleButtonListener {
                // The pro upgrade page lives under the active H5 domain.
                val url = "${DomainConfig.getActiveH5Url()}h5/feature/nativeTitle/pro/index"
                NewHtmlActivity.startPage(this, url)
            }
            .build()
            .showDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mBinding.textView8.text = "${getString(R.string.by_requesting_a_have_deposited)}\n\n${getString(R.string.i_agree_that_or_notifications)}\n\n${getString(R.string.i_understand_that_significant_lossess)}"
    }

    override fun initData() {
        mViewModel.getLeverageApi()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ctlLeverageChange -> showLeverageDialog()
            R.id.tvConfirm -> {
                // "500:1" becomes 500 before it is compared with 30.
                val leverage = (mBinding.tvLeverageChange.text.toString().trim().split(":")
                    .getOrNull(0) ?: "0").toIntCatching()
                // 监管为 "1" 且杠杆大于 30 时先查询是否为 pro 客户
                if (SpManager.getSuperviseNum("") == "1" && leverage > 30) {
                    // The answer arrives asynchronously through queryProClientLiveData in
                    // createObserver, and that observer then saves or prompts.
                    mViewModel.queryProClientApi()
                } else {
                    saveLeverage()
                }
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.accountCd = intent?.extras?.getString("accountCd")
        mViewModel.accountServer = intent?.extras?.getString("accountServer")
    }

    override fun createObserver() {
        // initUi runs again on every emission, resetting the change field to the last option.
        mViewModel.oldLeverageLiveData.observe(this) {
            initUi(it)
        }
        mViewModel.queryProClientLiveData.observe(this) {
            // A pro result blocks saving and offers the upgrade page; otherwise the leverage is
            // saved.
            if (it) {
                showUpgradeProDialog()
            } else {
                saveLeverage()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.refreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads nothing; it just ends the animation after 100 ms.
        mBinding.refreshLayout.setOnRefreshListener {
            mBinding.refreshLayout.finishRefresh(100)
        }
        mBinding.ctlLeverageChange.setOnClickListener(this)
        mBinding.tvConfirm.setOnClickListener(this)
    }

    /**
     * The default text comes from LeverageExplainHelper; subclasses can override this to build
     * their own.
     */
    @SuppressLint("SetTextI18n")
    open fun initTextView6Txt(selectLeverage: String) {
        mBinding.textView6.text = LeverageExplainHelper.buildExplainText(selectLeverage, this)
    }
}
