/*
 * Shows one order's position details by giving the binding and ViewModel to two presenters held in
 * a CardAdapter. initParam subscribes the activity to EventBusHelper, reads the order number from
 * the intent and resolves the order through the ViewModel. It finishes the screen when either the
 * order number or the order is missing. Each AccountCallback.onCallback asks the adapter to
 * refresh its cards. The subscription ends when removeCallbackFlow emits or in onDestroy.
 */
package cn.com.torrovo.trade.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.trade.viewmodel.TradesPositionDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AccountCallback
import unnamed.CardAdapter
import unnamed.EventBusHelper
import unnamed.TradePositionClosePresenter
import unnamed.TradePositionBinding
import unnamed.TradePositionPresenter

open class TradesPositionDetailActivityMain<VB : TradePositionBinding, VM : TradesPositionDetailViewModel>() :
    BaseMvvmActivity<VB, VM>(), AccountCallback {

    /**
     * Created on first use in registerCallbacks, which has to run after mBinding and mViewModel
     * exist because both presenters receive them.
     */
    private val helper: CardAdapter by lazy {
        CardAdapter(this)
    }

    fun registerCallbacks() {
        helper.addCard(TradePositionPresenter(this, mBinding, mViewModel))
        helper.addCard(TradePositionClosePresenter(this, mBinding, mViewModel))
    }

    override fun initListener() {
        super.initListener()
        // Collected only while the activity is at least STARTED; any emitted value, true or false,
        // unregisters the activity from the event bus.
        lifecycleScope.launch {
            mViewModel.removeCallbackFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(object : FlowCollector<Boolean> {
                    override suspend fun emit(v: Boolean) {
                        runOnUiThread {
                            EventBusHelper.instance.unregister(this@TradesPositionDetailActivityMain)
                        }
                    }
                })
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Unregistering before subscribing keeps the activity from being subscribed twice if it
        // was already registered.
        EventBusHelper.instance.unregister(this)
        EventBusHelper.instance.subscribe(this)

        // Missing extras give null and a missing key gives "", and both are rejected below.
        val orderNumber = intent.extras?.getString("param_order_number", "")
        mViewModel.orderId = orderNumber
        mViewModel.orderBean = mViewModel.findOrder(orderNumber)

        // finish() returns Unit, so this line closes the screen and exits early in one step.
        if (mViewModel.orderId.isNullOrEmpty() || mViewModel.orderBean == null) return finish()
    }

    override fun initView() {
        registerCallbacks()
    }

    override fun onCallback() {
        helper.refreshCards()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.instance.unregister(this)
    }
}
