/*
 * Shows a bottom sheet for setting take-profit and stop-loss on a share order. When the content
 * view is set, it stores the order in the view model, looks up the order's product by symbol to
 * get its digit count and smallest price step, then builds five components and registers them in a
 * CardAdapter. The take-profit and stop-loss components report changes through callbacks that
 * update the next-step component and refresh its button. Each onCallback fetches the product list
 * again and refreshes every registered component.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.viewmodel.TakeProfitStopLossViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.BaseMvvmBottomDialog
import java.math.BigDecimal
import kotlin.math.pow
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.CardAdapter
import unnamed.DialogTakeProfitStopLossBinding
import unnamed.ShareDataManager
import unnamed.TakeProfitStopLossBackground
import unnamed.TakeProfitStopLossBinder
import unnamed.TakeProfitStopLossController
import unnamed.TakeProfitStopLossPresenter
import unnamed.TracePerformance
import unnamed.ViewUtils2

@SuppressLint("ViewConstructor")
class BottomTakeProfitStopLossDialog constructor(activity: FragmentActivity, private val orderBean: ShareOrderData):
    BaseMvvmBottomDialog<DialogTakeProfitStopLossBinding, TakeProfitStopLossViewModel>(
        activity = activity,
        title = activity.getString(R.string.take_profit)+"/"+activity.getString(R.string.stop_loss),
        viewBinding = DialogTakeProfitStopLossBinding::inflate
    ){

    /**
     * Holds the components registered in addPerformances and refreshes them all in
     * updateMainOrderViewData.
     */
    private val performManager by lazy {
        CardAdapter(this)
    }

    private val orderInfoPerformance by lazy {
        TakeProfitStopLossBinder(activity, this, mContentBinding, mViewModel)
    }

    val takeProfitPerformance by lazy {
        // Each value this component reports is passed to the next-step component as its selected
        // state, and that component's button is then refreshed.
        TakeProfitStopLossPresenter(activity, this, mContentBinding, mViewModel){
            nextPerformance.setSelectedState(it)
            nextPerformance.refreshButtonState()
        }
    }

    internal val stopLossPerformance by lazy {
        // Each value this component reports sets the next-step component's enabled state, and its
        // button is then refreshed.
        TakeProfitStopLossController(activity, this, mContentBinding, mViewModel){
            nextPerformance.setEnabledState(it)
            nextPerformance.refreshButtonState()
        }
    }

    /**
     * Lazy, so the callbacks above create it on first use if it has not been added yet.
     */
    private val nextPerformance by lazy {
        TakeProfitStopLossBackground(activity, this, mContentBinding, mViewModel)
    }

    val tracePerformance by lazy {
        TracePerformance(mContentBinding)
    }

    private fun addPerformances(){
        // Each lazy component is built on first access here, after the view model already holds
        // the order and product data.
        performManager.add(orderInfoPerformance)
        performManager.add(takeProfitPerformance)
        performManager.add(stopLossPerformance)
        performManager.add(nextPerformance)
        performManager.add(tracePerformance)
    }

    fun initData(){
        val managedShareArray = ShareDataManager.fetchShareProducts()
        // With no product matching the order's symbol, the method returns early and leaves
        // productData, digits and minProfit unset.
        val shareData =  managedShareArray.firstOrNull { it.symbol == orderBean.symbol } ?: return
        mViewModel.productData = shareData
        // minProfit is 10 raised to minus digits: 2 digits give "0.01", and 0 digits give "1".
        mViewModel.digits = shareData.digits
        // Smallest price step for the symbol's number of digits
        mViewModel.minProfit = BigDecimal.valueOf(1/10.0.pow(mViewModel.digits.toDouble())).stripTrailingZeros().toPlainString()

    }

    fun initListener(){
        // Tapping anywhere on the content hides the soft keyboard.
        ViewUtils2.clickWithDelay(mContentBinding.root){
            KeyboardUtil.hideSoftInput(hostWindow)
        }
        // Drop input focus once the keyboard has been hidden
        KeyboardUtil.registerSoftInputChangedListener(hostWindow){ height ->
            if(height == 0){
                mContentBinding.viewTakeProfit.clearEditFocus()
                mContentBinding.viewStopLoss.clearEditFocus()
            }
        }
    }

    fun initParam(){
        mViewModel.orderBean = orderBean
    }

    @SuppressLint("SetTextI18n")
    fun initView(){
        addPerformances()
    }

    override fun onCallback() {
        updateMainOrderViewData()
    }

    override fun setContentView() {
        super.setContentView()
        // Order matters: the order and product data must be in the view model before initView
        // creates the components that read it.
        initParam()
        initData()
        initView()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    fun updateMainOrderViewData(){
        val managedShareArray = ShareDataManager.fetchShareProducts()
        // TextUtils.equals accepts null symbols here; only productData is updated, while digits
        // and minProfit keep their values.
        val shareData =  managedShareArray.firstOrNull { TextUtils.equals(it?.symbol, orderBean.symbol) } ?: return
        mViewModel.productData = shareData
        performManager.refreshAll()
    }

    override fun initViewModel(): TakeProfitStopLossViewModel {
        // The view model is scoped to myViewModelStoreOwner.
        return ViewModelProvider(myViewModelStoreOwner).get(TakeProfitStopLossViewModel::class.java)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useSDKIntervalUtil(): Boolean {
        return true
    }

    class TakeProfitStopLossDialogBuilder(activity: Activity, private val orderBean:ShareOrderData): BaseDialogBuilder(activity){
        override fun createDialog(context: Context): BaseDialog {
            // The context must be a FragmentActivity, or this cast throws.
            return BottomTakeProfitStopLossDialog(context as FragmentActivity, orderBean)
        }

        override fun buildDialog(): BottomTakeProfitStopLossDialog{
            // Narrows the base build result to this dialog type.
            return super.build() as BottomTakeProfitStopLossDialog
        }
    }

}
