/*
 * Lets the user pick one losing order on a trading account and apply a deposit loss coupon to it.
 * The coupon comes in through the intent, and the account list is requested at start. The account
 * observer chooses the current account, which triggers a loss-order fetch. Results fill either
 * `dataList` or `tradeDataList` in the view model, and one of two single-selection adapters
 * displays them. The submit button sends the checked order to `useLossCoupon`, and success ends
 * the screen with result 5. `accountList`, `currentSelect`, `isSt` and `currentAccountName` live
 * in the view model and decide which list is shown and submitted.
 */
package cn.com.torrovo.ui.deal.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.ui.deal.viewmodel.LossOrderViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import unnamed.LoadingDialog
import unnamed.LossDetailAdapter
import unnamed.LossHistoryAdapter
import unnamed.LossOrderAdapter
import unnamed.LossOrderBinding
import unnamed.LossTradeAdapter
import unnamed.StringUtils
import unnamed.SelectItemAdapter
import unnamed.ToastUtils
import unnamed.UserSession

class LossOrderActivity : BaseMvvmActivity<LossOrderBinding, LossOrderViewModel>() {

    /**
     * Created on the first `showNetDialog` call and reused afterwards, so it stays null until a
     * loading state is first shown.
     */
    private var netDialog: LoadingDialog? = null
    /**
     * Adapter over `dataList` for regular accounts; `setupOrderAdapter` replaces it with a new
     * instance on each result.
     */
    private var dataAdapter: LossDetailAdapter? = null
    /**
     * Adapter over `tradeDataList` for copy-trading accounts; only one of the two adapters is
     * attached to the list at a time.
     */
    private var tradeAdapter: LossTradeAdapter? = null
    /**
     * Built on first access from the title-bar icon, which only becomes visible after the account
     * list has loaded.
     */
    private val accountDialog by lazy { createAccountDialog() }

    override fun initParam(savedInstanceState: Bundle?) {
        // `couponBean` is only assigned when the extras contain the "currentCoupon" key; otherwise
        // the view model keeps its own value.
        intent?.let {
            if (it.extras != null && it.extras!!.containsKey("currentCoupon")) {
                mViewModel.couponBean = it.extras?.getSerializable("currentCoupon") as DepositCouponDetail?
            }
        }
    }

    override fun initData() {
        super.initData()
        // The response arrives in the `accountsLiveData` observer registered in `initView`.
        mViewModel.initAccountList()
    }

    override fun initListener() {
        super.initListener()
        mBinding.apply {
            submitButton.setOnClickListener(this@LossOrderActivity)
            // A copy-trading account's list is reloaded from the copy-trading server, as the account switch loads it.
            refreshLayout.setOnRefreshListener {
                // Falls back to the session's copy-trading id when nothing is selected or the
                // account has no `mtsAccount`. For example, `currentSelect` -1 makes `getOrNull`
                // return null, so `getStAccountId()` is used.
                if (mViewModel.isSt) mViewModel.getTradeLossOrder(mViewModel.accountList.getOrNull(mViewModel.currentSelect)?.mtsAccount.takeUnless { it.isNullOrEmpty() } ?: UserSession.getStAccountId())
                else mViewModel.onRefreshLossOrders()
            }
        }
    }

    override fun initView() {
        mBinding.apply {
            // title bar configuration
            titleBar.setEndIconVisible(false).setEndIconClickListener {
                accountDialog.show()
            }
            dataContainer.visibility = View.VISIBLE

            mViewModel.apply {
                socialTradingAccountText = getString(R.string.copy_trading_account)
                initData()
                titleBar.setTitleText(currentAccountName)
                refreshLayout.setNoMoreData(true)
                recyclerView.layoutManager = WrapContentLinearLayoutManager(this@LossOrderActivity)
                // initialize for the logical and socialTrading adapters
                dataAdapter = LossDetailAdapter(
                    this@LossOrderActivity, dataList, mViewModel.currentCurrency
                )
                tradeAdapter = LossTradeAdapter(this@LossOrderActivity, tradeDataList)
                recyclerView.adapter = dataAdapter
            }

            // get data from viewmodel
            mViewModel.accountsLiveData.observe(this@LossOrderActivity) { getAccountResult ->
                if (getAccountResult.isFailure) {
                    // cancel net dialog
                    hideNetDialog()
                    return@observe
                }
                val accountsBean = getAccountResult.getOrNull() ?: return@observe
                // Any code other than "200" stops here, before the account list is cleared or
                // refilled.
                if ("200" != accountsBean.code) {
                    return@observe
                }
                val currentAccountId = UserSession.getAccountId()
                val responseBeans = accountsBean.data?.listAccount
                mViewModel.accountList.clear()
                responseBeans?.forEach {
                    // Accounts without an `mtsAccount` are named by their `accountId`. The others
                    // get the copy-trading label, and the result observers later compare
                    // `currentAccountName` against that label to choose which list to display.
                    if (TextUtils.isEmpty(it.mtsAccount)) {
                        it.name = it.accountId
                    } else {
                        it.name = getString(R.string.copy_trading_account)
                    }
                    mViewModel.accountList.add(it)
                }
                // -1 when the session's account is not in the list.
                val index = mViewModel.accountList.indexOfFirst { it.accountId == currentAccountId }
                // May be stored as -1. The switch dialog then preselects nothing, because
                // `getOrNull(-1)` is null.
                mViewModel.currentSelect = index

                // When not logged in, no account is applied, but orders are still requested and
                // the switch icon is still shown.
                if (UserSession.isLogin()) {
                    if (mViewModel.accountList.size > 0) {
                        // When logged in, the session's account becomes current, or the first
                        // account in the list when the session's account is not in it.
                        val account =
                            mViewModel.accountList.getOrNull(index.coerceAtLeast(0))
                        if (account != null) {
                            mViewModel.currentAccount = account.accountId ?: ""
                            mBinding.titleBar.setTitleText(account.showItemValue)
                            mViewModel.currentAccountServiceId = account.serverId ?: ""
                            mViewModel.currentAccountName = account.name ?: ""
                            mViewModel.currentCurrency = StringUtils.format(account.currencyType)
                        }
                    } else {
                        // A logged-in user with no accounts gets a dialog that closes the screen;
                        // no orders are fetched.
                        CenterActionDialog.Builder(this@LossOrderActivity)
                            .setContent(getString(R.string.account_information_is_please_again_later))
                            .setSingleButton(true)
                            .setSingleButtonText(getString(R.string.confirm))
                            .setOnSingleButtonListener { finish() }.build().showDialog()
                        return@observe
                    }
                }
                // get loss orders
                mViewModel.onRefreshLossOrders()
                // show end icon for account switching
                titleBar.setEndIconVisible(true)
            }

            // get loss orders
            mViewModel.lossOrdersLiveData.observe(this@LossOrderActivity) { getLossOrdersResult ->
                // cancel net dialog
                hideNetDialog()
                // finish refresh
                refreshLayout.finishRefresh(100)
                if (getLossOrdersResult.isFailure) {
                    return@observe
                }
                val lossOrdersBean =
                    getLossOrdersResult.getOrNull() ?: return@observe
                if ("200" != lossOrdersBean.code) {
                    return@observe
                }
                // A null `obj` leaves `dataList` empty rather than keeping the previous account's
                // orders.
                val listData = lossOrdersBean.obj
                mViewModel.dataList.clear()
                mViewModel.dataList.addAll(
                    listData ?: arrayListOf()
                )
                // The empty-state container and the submit button are mutually exclusive. A null
                // list counts as empty.
                // Results for regular accounts are stored every time, but only attached while a
                // regular account is selected. A late response therefore does not replace the
                // copy-trading list on screen.
                if (mViewModel.currentAccountName != getString(R.string.copy_trading_account)) {
                    dataContainer.visibility =
                        if (listData != null && listData.isNotEmpty()) View.GONE else View.VISIBLE
                    submitButton.visibility =
                        if (listData != null && listData.isNotEmpty()) View.VISIBLE else View.GONE
                    setupOrderAdapter()
                }
            }
            // get loss orders from socialTrading
            mViewModel.tradeLossOrder.observe(this@LossOrderActivity) { resultList ->
                // finish refresh
                refreshLayout.finishRefresh(100)
                mViewModel.tradeDataList.clear()
                // A null result clears the list and counts as empty for the visibility checks
                // below.
                mViewModel.tradeDataList.addAll(resultList ?: arrayListOf())
                dataContainer.visibility =
                    if (resultList != null && resultList.isNotEmpty()) View.GONE else View.VISIBLE
                submitButton.visibility =
                    if (resultList != null && resultList.isNotEmpty()) View.VISIBLE else View.GONE
                if (mViewModel.currentAccountName == getString(R.string.copy_trading_account)) {
                    setupTradeAdapter()
                }
            }
            // rescue the losses
            mViewModel.userCouponLiveData.observe(this@LossOrderActivity) { useCouponResult ->
                // cancel dialog
                hideNetDialog()
                if (useCouponResult.isFailure) {
                    return@observe
                }
                val couponBean = useCouponResult.getOrNull() ?: return@observe
                // Only "00000000" counts as success; any other code shows the server's `msgInfo`
                // and keeps the screen open.
                if ("00000000" != couponBean.resultCode) {
                    ToastUtils.show(couponBean.msgInfo)
                    return@observe
                }
                CenterActionDialog.Builder(this@LossOrderActivity).setContent(
                    getString(R.string.rescue_your_losses_successfully)
                ).setSingleButton(true).setSingleButtonText(getString(R.string.confirm))
                    .setOnSingleButtonListener {
                        // The launching screen receives result code 5 before this one finishes.
                        setResult(5)
                        finish()
                    }.build().showDialog()
            }
            // show or hide the net dialog with the loading state
            mViewModel.loadingChange.liveData.observe(this@LossOrderActivity) {
                if (it) {
                    showNetDialog()
                } else {
                    hideNetDialog()
                }
            }
        }
    }

    /**
     * A new adapter is built on every call, so a currency changed by an account switch reaches the
     * rows. The click listener must be registered again on each new instance.
     */
    fun setupOrderAdapter() {
        mBinding.recyclerView.apply {
            layoutManager = WrapContentLinearLayoutManager(this@LossOrderActivity)
            dataAdapter = LossDetailAdapter(
                this@LossOrderActivity, mViewModel.dataList, mViewModel.currentCurrency
            )
            adapter = dataAdapter
        }
        dataAdapter?.setOnItemClickListener(object : LossOrderAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // check data status
                val item = mViewModel.dataList.getOrNull(position)
                // Tapping the already checked row does nothing. At most one row has `checkState`
                // true.
                if (item != null && item.checkState) return
                // get selected position
                val selectedPosition = mViewModel.dataList.indexOfFirst { it.checkState }
                mViewModel.dataList.getOrNull(selectedPosition)?.checkState = false
                mViewModel.dataList.getOrNull(position)?.checkState = true
                dataAdapter?.notifyItemChanged(selectedPosition)
                dataAdapter?.notifyItemChanged(position)
            }
        })
    }

    fun setupTradeAdapter() {
        mBinding.recyclerView.apply {
            layoutManager = WrapContentLinearLayoutManager(this@LossOrderActivity)
            tradeAdapter = LossTradeAdapter(
                this@LossOrderActivity, mViewModel.tradeDataList
            )
            adapter = tradeAdapter
        }
        tradeAdapter?.setOnItemClickListener(object : LossHistoryAdapter.LossHistoryClickListener {
            override fun onItemClick(position: Int) {
                // check data status
                val item = mViewModel.tradeDataList.getOrNull(position)
                if (item != null && item.checkState) return
                // get selected position
                val selectedPosition = mViewModel.tradeDataList.indexOfFirst { it.checkState }
                mViewModel.tradeDataList.getOrNull(selectedPosition)?.checkState = false
                mViewModel.tradeDataList.getOrNull(position)?.checkState = true
                tradeAdapter?.notifyItemChanged(selectedPosition)
                tradeAdapter?.notifyItemChanged(position)
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.submitButton -> {
                // `isSt` picks both the list and the id sent with `profit`: `positionId` for
                // copy-trading orders, `orderNo` for regular ones.
                if (mViewModel.isSt) {
                    val item =
                        mViewModel.tradeDataList.firstOrNull { it.checkState }
                    // Without a checked row, only a toast is shown and no request is sent.
                    if (item == null) {
                        ToastUtils.show(getString(R.string.please_select_the_order))
                        return
                    }
                    // show net dialog
                    showNetDialog()
                    mViewModel.useLossCoupon(item.positionId, item.profit)
                } else {
                    val item = mViewModel.dataList.firstOrNull { it.checkState }
                    if (item == null) {
                        ToastUtils.show(getString(R.string.please_select_the_order))
                        return
                    }
                    // show net dialog
                    showNetDialog()
                    mViewModel.useLossCoupon(item.orderNo, item.profit)
                }
            }
        }
    }


    fun showNetDialog() {
        // Created once and reused by later calls.
        if (null == netDialog) netDialog = LoadingDialog(this)
        // The do-while(false) block works as a breakable block. Showing is skipped when the dialog
        // is already up or the activity is finishing or destroyed, since showing a window for such
        // an activity can fail.
        do {
            if (netDialog != null && netDialog!!.isShowing) break
            if (isFinishing) break
            if (isDestroyed) break
            if (netDialog != null && !netDialog!!.isShowing) netDialog!!.show()
        } while (false)
    }

    fun hideNetDialog() {
        do {
            // Dismisses only a showing dialog, so it is harmless to call before any show or
            // several times in a row.
            if (netDialog != null && netDialog!!.isShowing) netDialog!!.dismiss()
        } while (false)
    }

    private fun createAccountDialog(): BottomListDialog {
        // A local lazy delegate; it is initialized by its first use on the next line.
        val accountAdapter by lazy { SelectItemAdapter() }
        // set account data
        accountAdapter.setList(mViewModel.accountList)
        // set select status
        accountAdapter.setSelectedValue(
            accountAdapter.data.getOrNull(mViewModel.currentSelect)?.showItemValue
        )
        accountAdapter.setOnItemClickListener { _, _, index ->
            if (index != mViewModel.currentSelect) {
                mViewModel.currentSelect = index
                accountAdapter.setSelectedValue(
                    accountAdapter.data.getOrNull(index)?.showItemValue
                )
                accountAdapter.notifyDataSetChanged()
                // set title for account name
                val account = mViewModel.accountList.getOrNull(index)
                // The title here uses the account's name, while the account observer uses
                // `showItemValue`.
                mBinding.titleBar.setTitleText(StringUtils.format(account?.name))
                account?.let {
                    mViewModel.currentAccount = it.accountId ?: ""
                    mViewModel.currentAccountServiceId = it.serverId ?: ""
                    mViewModel.currentAccountName = it.name ?: ""
                    mViewModel.currentCurrency = StringUtils.format(it.currencyType)
                    // A non-empty `mtsAccount` switches to the copy-trading list fetched by that
                    // id, without the loading dialog. Otherwise the loading dialog is shown and
                    // regular orders are refreshed.
                    if (it.mtsAccount.orEmpty().isNotEmpty()) {
                        mViewModel.isSt = true
                        mViewModel.getTradeLossOrder(StringUtils.format(it.mtsAccount))
                    } else {
                        showNetDialog()
                        mViewModel.isSt = false
                        mViewModel.onRefreshLossOrders()
                    }
                }
                // Referring to `accountDialog` inside its own initializer works because this
                // listener only runs after the lazy value has been built.
                accountDialog.dismiss()
            }
        }
        // The bottom list dialog shows the account adapter under the switch-account title.
        return BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.switch_account))
            .setAdapter(accountAdapter).build()
    }

}
