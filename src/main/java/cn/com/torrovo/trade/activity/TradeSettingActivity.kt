/*
 * Drives the trade settings screen: switches for order confirmation, quick close and quick
 * stop-copy, a leverage row, and a help dialog about trade confirmation. initView seeds each
 * switch's LiveData from UserSession, where a stored "1" means off. The observers set up in
 * createObserver push those values into the switches, and the listeners from initListener pass the
 * LiveData value back to the ViewModel setters. Demo accounts see a ratio derived from equity;
 * other accounts see the saved default leverage and can open a leverage screen chosen by account
 * type.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.user.leverage.LeverageActivity
import cn.com.torrovo.page.user.leverage.st.StLeverageActivity
import cn.com.torrovo.trade.model.TradeSettingViewModel
import cn.com.torrovo.widget.dialog.BottomContentDialog
import unnamed.LeverageRuleManager
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.TradeSettingBinding
import unnamed.UserSession

class TradeSettingActivity : BaseMvvmActivity<TradeSettingBinding, TradeSettingViewModel>() {

    // 从设置中获取当前杠杆比例
    private val leverageRatio: String by lazy {
        SpManager.getDefaultLeverage()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.orderConfirmLiveData.observe(this) {
            mBinding.sbOrderConfirm.setState(it)
        }
        mViewModel.fastCloseLiveData.observe(this) {
            mBinding.sbQuickClose.setState(it)
        }
        mViewModel.fastStopCopyLiveData.observe(this) {
            mBinding.sbQuickStopCopy.setState(it)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(){
        mBinding.mSmartRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads nothing and only ends the refresh animation after 100 ms.
        mBinding.mSmartRefreshLayout.setOnRefreshListener {
            mBinding.mSmartRefreshLayout.finishRefresh(100)
        }
        // A stored "1" maps to false and anything else, null included, maps to true. postValue
        // delivers the value later, and because LiveData keeps the latest value the observers
        // still receive it once they are active.
        mViewModel.orderConfirmLiveData.postValue(!TextUtils.equals("1", UserSession.getOrderConfirmSetting()))
        mViewModel.fastCloseLiveData.postValue(!TextUtils.equals("1", UserSession.getFastCloseSetting()))

        // The stop-copy switch is visible only for St accounts, though its value is seeded for
        // every account.
        mBinding.groupQuickStopCopy.visibility = if (UserSession.isStAccount()) View.VISIBLE else View.GONE
        mViewModel.fastStopCopyLiveData.postValue(!TextUtils.equals("1", UserSession.getFastStopCopySetting()))

        // Demo accounts get the equity-derived ratio and no arrow, since taps on the row are
        // ignored for them; others see "1:" plus the saved value, so a stored "500" shows as
        // "1:500".
        mBinding.tvLeverage.text = if (UserSession.isDemo()) formattedEquity
        else "1:$leverageRatio"
        mBinding.ivArrow.visibility = if (UserSession.isDemo()) View.GONE else View.VISIBLE
        mBinding.tvLeverageTitle.setOnClickListener {
            if (UserSession.isDemo()) return@setOnClickListener

            // Live accounts open LeverageActivity and St accounts open StLeverageActivity, both
            // given the account code and server id; any other account type only gets a toast.
            if (UserSession.isLiveAccount()) {
                val bundle = Bundle()
                bundle.putString("accountCd", UserSession.getAccountCd())
                bundle.putString("accountServer", UserSession.getServerId())
                openActivity(LeverageActivity::class.java, bundle)
            } else if (UserSession.isStAccount()) {
                val bundle = Bundle()
                bundle.putString("accountCd", UserSession.getAccountCd())
                bundle.putString("accountServer", UserSession.getServerId())
                openActivity(StLeverageActivity::class.java, bundle)
            } else {
                ToastUtils.show(getString(R.string.this_function_is_accounts))
            }
        }
        mBinding.tvTradeConfirmation.setOnClickListener {
            showConfirmationDialog()
        }
    }

    override fun initListener(){
        super.initListener()
        // Passes the switch's current LiveData value to the ViewModel, with an unset value
        // counting as false.
        mBinding.sbOrderConfirm.onDefaultState = {
            mViewModel.setOrderConfirmation((mViewModel.orderConfirmLiveData.value == true))
        }
        mBinding.sbQuickClose.onDefaultState = {
            mViewModel.setFastClose(mViewModel.fastCloseLiveData.value == true)
        }
        mBinding.sbQuickStopCopy.onDefaultState = {
            mViewModel.setFastStopCopy(mViewModel.fastStopCopyLiveData.value == true)
        }
    }

    val formattedEquity: String
        get() {
            val accountInfo = ShareDataManager.getAccountInfo()
            val equity = accountInfo.equity.toString()
            return LeverageRuleManager.getLeverageRatio(equity)
        }

    fun showConfirmationDialog() {
        // 根据不同条件构建显示内容
        val content = if (!UserSession.isDemo()) {
            getString(R.string.if_this_function_confirmation_trading_operation) + "\n\n" +
                    getString(R.string.note_if_the_one_tap_second_confirmation)
        } else {
            getString(R.string.if_this_function_confirmation_trading_operation)
        }

        // 构建并显示底部对话框
        BottomContentDialog.BottomContentDialogBuilder(this)
            .setTitle(getString(R.string.trade_confirmation))
            .setContent(content)
            .build()
            .showDialog()
    }

    companion object

}
