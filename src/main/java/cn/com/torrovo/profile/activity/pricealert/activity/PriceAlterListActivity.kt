/*
 * Lists the price alerts for one product, whose name comes from the intent. Each onResume asks the
 * view model for that product's alerts, and the observer fills the adapter. Tapping a row opens
 * the create screen in edit mode with that alert. The add button opens it blank, the title bar end
 * text opens the manage screen, and each row switch goes to the view model.
 */
package cn.com.torrovo.profile.activity.pricealert.activity

import android.view.View

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.pricealtert.ProduceAlterData
import cn.com.torrovo.data.pricealtert.ProduceAlterGroupListData
import cn.com.torrovo.profile.activity.pricealert.viewmodel.PriceAlertsManageViewModel
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.NoDataViewMain

import unnamed.ActivityPriceAlterListBinding
import unnamed.AlterNameTriggerItem
import unnamed.ifNull
import unnamed.clickNoRepeat
import unnamed.setOnItemClickNoRepeat
import unnamed.toDisplayName

class PriceAlterListActivity : BaseMvvmActivity<ActivityPriceAlterListBinding, PriceAlertsManageViewModel>() {

    /**
     * Read lazily from the "param_product_name" extra, so the value stays fixed for the activity's
     * lifetime.
     */
    private val productName: String by lazy {
        intent.getStringExtra(
            "param_product_name"
        ).ifNull()
    }

    /**
     * When the adapter's list is empty or null, the empty view shows the no-alert hint instead of
     * rows.
     */
    private val alertAdapter: AlterNameTriggerItem by lazy {
        AlterNameTriggerItem().apply {
            val noDataView: NoDataViewMain = NoDataView(this@PriceAlterListActivity)
            noDataView.setHintMessage(getString(R.string.no_alert))
            setEmptyView(noDataView)
        }
    }

    override fun initView() {
        mBinding.titleBar.setTitleText(productName.toDisplayName())
        mBinding.recyclerView.adapter = alertAdapter
    }

    override fun createObserver() {
        super.createObserver()

        fun handlePriceAlertList(list: List<ProduceAlterGroupListData?>?) {
            // Only the first entry of the first group is shown. The adapter is cleared if the
            // outer list is null or empty, or if the first group's list is null.
            if (list?.getOrNull(0)?.list != null) {
                alertAdapter.setList(list.getOrNull(0)?.list?.getOrNull(0)?.list)
            } else {
                alertAdapter.setList(null)
            }
        }

        mViewModel.priceAlertListLiveData.observe(this, ::handlePriceAlertList)
    }

    override fun initListener() {
        super.initListener()

        fun openManageActivity() {
            this@PriceAlterListActivity.openActivity(PriceAlertsManageActivity::class.java)
        }

        mBinding.titleBar.setEndTextClickListener {
            openManageActivity()
        }


        fun togglePriceWarn(data: ProduceAlterData?) {
            mViewModel.enableAndDisablePriceWarn(data)
        }

        alertAdapter.setOnSwitchChangeListener(::togglePriceWarn)


        alertAdapter.setOnItemClickNoRepeat { _, _, position ->
            CreatePriceAlertActivityMain.launch(
                this@PriceAlterListActivity,
                productName,
                true,
                alertAdapter.data.getOrNull(position)
            )
        }

        fun openCreateActivity(view: View) {
            CreatePriceAlertActivityMain.launch(
                this@PriceAlterListActivity,
                productName,
                false
            )
        }

        mBinding.tvAddAlert.clickNoRepeat(action = ::openCreateActivity)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so alerts changed on screens opened from here are fetched again on
        // return.
        mViewModel.getPriceWarn(productName)
    }

}
