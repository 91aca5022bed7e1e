/*
 * Shows one account's orders so the user can pick one and submit it for loss rescue. At start,
 * initView loads accounts and subscribes to four view-model results, and initData shows the
 * loading dialog before loading the initial data. A successful accounts result rebuilds the
 * account list, picks the account matching the stored account id and then loads loss orders.
 * Switching accounts in the bottom popup loads either loss orders or trade history, depending on
 * whether the chosen account has an mtsAccount value. The view model owns every list, and
 * checkState marks the single selected row that submit sends.
 */
package cn.com.obmerel.ui.deal.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.data.depositcoupon.DepositCouponDetail
import unnamed.ActivityLossOrderBinding
import unnamed.AccountPrefs
import unnamed.AccountSelectAdapter
import unnamed.LossOrderAdapter
import unnamed.LossOrderViewModel
import unnamed.ToastUtils
import unnamed.TradeHistoryAdapter

class LossOrderActivity : BaseActivity() {

    /**
     * Inflated lazily; onCreate is the first place it is used, when the root is set as the content
     * view.
     */
    private val binding by lazy { ActivityLossOrderBinding.inflate(layoutInflater) }

    /**
     * Built once, on the first tap of ivEnd. The items and the initial selected text are taken
     * from the view model at that moment, not rebuilt when accounts reload.
     */
    private val accountPopup: BottomSelectPopup? by lazy {
        val adapter by lazy { AccountSelectAdapter(showSelectIcon = false) }
        adapter.setItems(viewModel.getAccounts())
        adapter.setSelectedText(adapter.data.getOrNull(viewModel.getSelectedAccountIndex())?.showItemValue)
        adapter.setOnItemClickListener { _, _, position ->
            if (position == viewModel.getSelectedAccountIndex()) return@setOnItemClickListener
            // The loading dialog opened here is hidden by the loss-order or trade-history observer
            // when the reload answers.
            showLoadDialog()
            viewModel.setSelectedAccountIndex(position)
            adapter.setSelectedText(adapter.data.getOrNull(position)?.showItemValue)
            adapter.notifyDataSetChanged()

            val data = viewModel.getAccounts().getOrNull(position)
            binding.tvAccount.text = data?.name ?: ""
            data?.let {
                viewModel.setAccountId(it.accountId ?: "")
                viewModel.setServerId(it.serverId ?: "")
                viewModel.setAccountName(it.name ?: "")

                // TextUtils.isEmpty is true for null or "", so accounts without mtsAccount show
                // loss orders and all others show trade history.
                if (TextUtils.isEmpty(it.mtsAccount)){
                    viewModel.setMtsAccount(false)
                    viewModel.loadLossOrders()
                }else{
                    viewModel.setMtsAccount(true)
                    viewModel.loadTradeHistory()
                }
            }
            // By the time a row is clicked the lazy property has finished initialising, so this
            // refers to the popup being shown.
            accountPopup?.dismiss()
        }
        BottomSelectPopup.factory.create(this, getString(R.string.switch_account), adapter)
    }

    private val viewModel by lazy { ViewModelProvider(this)[LossOrderViewModel::class.java] }
    private var lossAdapter :  LossOrderAdapter?=  null
    private var historyAdapter :  TradeHistoryAdapter?=  null

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> finish()
            R.id.ivEnd -> accountPopup?.show()
            R.id.tvSubmit -> {
                // The view model decides which list is active. Only the first row with checkState
                // set is submitted.
                if (viewModel.isTradeHistoryTab()) {
                    val history = viewModel.getTradeHistories().find { it.checkState }
                    if (history == null) {
                        ToastUtils.show(getString(R.string.please_select_the_order))
                        return
                    }
                    showLoadDialog()
                    // Trade-history rows are identified by positionId, while loss orders use
                    // orderNo below; both send their profit.
                    viewModel.submitRescue(history.positionId, history.profit)
                } else {
                    val loss = viewModel.getLossOrders().find { it.checkState }
                    if (loss == null) {
                        ToastUtils.show(getString(R.string.please_select_the_order))
                        return
                    }
                    showLoadDialog()
                    viewModel.submitRescue(loss.orderNo, loss.profit)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        showLoadDialog()
        viewModel.loadInitialData()
    }

    override fun initListener() {
        super.initListener()
        binding.ivLeft.setOnClickListener(this)
        binding.ivEnd.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        // Pull-to-refresh reloads whichever list the view model reports as active, without
        // reloading accounts.
        binding.refreshLayout.setOnRefreshListener {
            if (viewModel.isTradeHistoryTab()) {
                viewModel.loadTradeHistory()
            } else {
                viewModel.loadLossOrders()
            }
        }
    }

    override fun initIntent() {
        super.initIntent()
          // The coupon is optional and only passed on when the extra exists. The cast assumes that
          // key always holds a DepositCouponDetail.
          if(intent?.extras?.containsKey("currentCoupon") == true) {
              viewModel.setCoupon(intent?.extras?.getSerializable("currentCoupon") as DepositCouponDetail)
          }
    }

    override fun initView() {
        super.initView()
        binding.emptyLayout.emptyText.text = getString(R.string.no_order_found)

        // Set before loadAccounts and before tvAccount is filled, so the header shows an account
        // name before any account is selected.
        viewModel.setDefaultAccountName(getString(R.string.copy_trading_account))
        viewModel.loadAccounts()
        binding.tvAccount.text = viewModel.getAccountName()
        binding.refreshLayout.setEnableRefresh(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // These first adapters have no click listener, so rows cannot be selected until a
        // successful load rebuilds the list through initLossOrderList or initTradeHistoryList.
        lossAdapter = LossOrderAdapter(this, viewModel.getLossOrders())
        historyAdapter = TradeHistoryAdapter(this, viewModel.getTradeHistories())
        binding.recyclerView.adapter = lossAdapter

        observeViewModel()
    }

    /**
     * Rebuilds the layout manager and adapter over the view model's loss-order list and installs
     * single selection.
     */
    private fun initLossOrderList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        lossAdapter = LossOrderAdapter(this, viewModel.getLossOrders())
        binding.recyclerView.adapter = lossAdapter
        lossAdapter?.setOnItemClickListener(object : LossOrderAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Tapping the row that is already checked leaves the selection unchanged.
                if(viewModel.getLossOrders().getOrNull( position)?.checkState == true) {
                    return
                }
                // For example, with rows 0–3 and row 1 checked, tapping row 3 clears row 1, checks
                // row 3 and redraws both. When nothing is checked the index is -1, and
                // getOrNull(-1) is null, so nothing is cleared.
                val index = viewModel.getLossOrders().indexOfFirst { it.checkState }
                viewModel.getLossOrders().getOrNull( index)?.checkState=false
                viewModel.getLossOrders().getOrNull( position)?.checkState=true
                lossAdapter?.notifyItemChanged(index)
                lossAdapter?.notifyItemChanged(position)
            }
        })
    }

    /**
     * Same single-selection setup as initLossOrderList, but over the trade-history list.
     */
    private fun initTradeHistoryList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        historyAdapter = TradeHistoryAdapter(this, viewModel.getTradeHistories())
        binding.recyclerView.adapter = historyAdapter
        historyAdapter?.setOnItemClickListener(object : TradeHistoryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if(viewModel.getTradeHistories().getOrNull( position)?.checkState == true) {
                    return
                }
                val index = viewModel.getTradeHistories().indexOfFirst { it.checkState }
                viewModel.getTradeHistories().getOrNull( index)?.checkState=false
                viewModel.getTradeHistories().getOrNull( position)?.checkState=true
                historyAdapter?.notifyItemChanged(index)
                historyAdapter?.notifyItemChanged(position)
            }
        })
    }


    private fun observeViewModel() {
        viewModel.accountsResult().observe(this) { result ->
            if(result.isFailure){
                hideLoadDialog()
                return@observe
            }
            val data = result.getOrNull()
            // Only resultCode "V00000" counts as success; a failure, a null body or any other code
            // just hides the loading dialog.
            if(data == null || "V00000" != data.resultCode) {
                hideLoadDialog()
                return@observe
            }
            if("V00000" == data.resultCode) {
                val preAccountId = AccountPrefs.currentAccountId();
                var listAccount = data.data?.obj?.listAccount
                viewModel.getAccounts().clear()
                // Accounts without mtsAccount are labelled by their accountId, and the others by
                // the copy-trading label that the list observers later compare against.
                listAccount?.forEachIndexed { index, item ->
                    if (TextUtils.isEmpty(item.mtsAccount)){
                        item.name =  item.accountId
                    }else{
                        item.name =   getString(R.string.copy_trading_account)
                    }

                    viewModel.getAccounts().add( item)
                }

                // The index becomes -1 when the stored account id is not in the new list, so no
                // popup row starts selected.
                viewModel.setSelectedAccountIndex(viewModel.getAccounts().indexOfFirst { it.accountId == preAccountId}  )

                // For account type "3" the first account is always used
                if(AccountPrefs.getAccountType() == "3") {
                    // With no accounts, a single-button dialog is shown, and confirming it closes
                    // the screen.
                    if(viewModel.getAccounts().isEmpty()) {
                        GenericDialog
                            .Builder()
                            .setDetail(getString(R.string.account_information_is_please_again_later))
                            .setButtonOnly(true)
                            .setButtonText(getString(R.string.confirm))
                            .setButtonClick { finish() }
                            .show(this)
                        return@observe
                    }

                    // The first account's id, server and name go into the view model before the
                    // orders request below.
                    val accountData = viewModel.getAccounts().getOrNull(0)
                    accountData?.let {
                        viewModel.setAccountId(it.accountId ?: "")
                        binding.tvAccount.text = it.showItemValue
                        viewModel.setServerId(it.serverId ?: "")
                        viewModel.setAccountName(it.name ?: "")
                    }
                }

                // Loss orders are requested after every successful account load; the loading
                // dialog stays up until that result arrives.
                viewModel.loadLossOrders()
            }
        }

        viewModel.lossOrdersResult().observe(this) { result ->
            hideLoadDialog()
            // The refresh indicator is ended whether the request succeeded or not.
            binding.refreshLayout.finishRefresh(500)
            if(result.isFailure){
                return@observe
            }
            val data = result.getOrNull()
            if(data == null) return@observe

            // The list requests treat code "200" as success. The list is cleared and refilled in
            // place, so adapters built on it see the new rows.
            if("200" == data.code) {
                var dataList = data.obj
                viewModel.getLossOrders().clear()
                viewModel.getLossOrders().addAll( dataList ?: arrayListOf())
                // The empty view shows only for an empty list. A null list gives size == 0 as
                // false, so the view stays hidden.
                binding.emptyLayout.emptyView.visibility = if (dataList?.size == 0){
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The list is rebuilt only when the current account name is not the copy-trading
                // label, which marks accounts that have mtsAccount.
                if(viewModel.getAccountName() != getString(R.string.copy_trading_account)){
                    initLossOrderList()
                }
            }
        }

        viewModel.tradeHistoryResult().observe(this) { result ->
            hideLoadDialog()
            binding.refreshLayout.finishRefresh(500)
            if(result.isFailure){
                return@observe
            }
            val data = result.getOrNull()
            if(data == null) return@observe

            if("200" == data.code) {
                var dataList = data.data
                viewModel.getTradeHistories().clear()
                viewModel.getTradeHistories().addAll( dataList ?: arrayListOf())

                // The same rule applies here: the empty view shows only for a non-null empty list.
                binding.emptyLayout.emptyView.visibility = if (dataList?.size == 0){
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The opposite test from the loss-order observer: trade history is shown only for
                // the account labelled as the copy-trading account.
                if(viewModel.getAccountName() == getString(R.string.copy_trading_account)){
                    initTradeHistoryList()
                }
            }
        }

        viewModel.rescueResult().observe(this) { result ->
            hideLoadDialog()
            if(result.isFailure){
                return@observe
            }
            val data = result.getOrNull()
            if(data == null) return@observe

            // Rescue success is resultCode "00000000". Any other code shows the server's msgInfo
            // as a toast and keeps the screen open.
            if(data.resultCode != "00000000") {
                ToastUtils.show(data.msgInfo)
                return@observe
            }

            GenericDialog
                .Builder()
                .setDetail(getString(R.string.rescue_your_losses_successfully))
                .setButtonOnly(true)
                .setButtonText(getString(R.string.confirm))
                .setButtonClick {
                    // Result code 5 tells the calling screen that a rescue was submitted
                    // successfully before this screen closes.
                    setResult(5)
                    finish()
                }
                .show(this)
        }
    }

}
