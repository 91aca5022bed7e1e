/*
 * Shows the detail of one closed position from history. start packs six string values into the
 * intent, and the lazy properties read them back to hand them to the view model factory. The view
 * model's LiveData then drives the page. Header and detail rows go to two adapters chained in one
 * RecyclerView, the load status toggles the empty and error stubs, and dialog-state flags open one
 * of two explanatory bottom sheets. The error view's retry button asks the view model to load
 * again, and the status observer re-toggles the stubs from the result.
 */
package cn.com.torrovo.history.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.history.viewmodel.HistoryPositionDetailViewModel
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlin.jvm.JvmStatic
import unnamed.ActivityHistoryPositionDetailBinding
import unnamed.ContextColorUtils
import unnamed.EmptyViewBinding
import unnamed.HintListAdapter
import unnamed.HistoryDetailStatus
import unnamed.ListUtils
import unnamed.PositionDetailAdapter
import unnamed.PositionDetailBottomDialogState
import unnamed.PositionDetailHeaderAdapter
import unnamed.observeState

class HistoryPositionDetailActivity : BaseMvvmBindingActivity<ActivityHistoryPositionDetailBinding>() {

    /**
     * These are read lazily because the activity's intent is only attached after construction. A
     * missing extra becomes an empty string, here and in the five properties below, so the factory
     * always gets non-null values.
     */
    private val orderId: String by lazy {
        intent.getStringExtra(ORDERID) ?: ""
    }
    private val closeOrder: String by lazy {
        intent.getStringExtra(CLOSEORDER) ?: ""
    }
    private val openTime: String by lazy {
        intent.getStringExtra(OPENTIME) ?: ""
    }
    private val closeTime: String by lazy {
        intent.getStringExtra(CLOSETIME) ?: ""
    }
    private val positionId: String by lazy {
        intent.getStringExtra(POSITIONID) ?: ""
    }
    private val lastCloseOrderId: String by lazy {
        intent.getStringExtra(LASTCLOSEORDERID) ?: ""
    }

    /**
     * The factory lambda runs only when this activity's view model store holds no such view model
     * yet, and that is the moment the six extras are read.
     */
    private val viewModel by viewModels<HistoryPositionDetailViewModel> { 
        HistoryPositionDetailViewModel.HistoryPositionDetailViewModelFactory(
            orderId, closeOrder, openTime, closeTime, positionId, lastCloseOrderId
        ) 
    }
    private val detailAdapter by lazy { PositionDetailAdapter(viewModel) }
    private val headerAdapter by lazy { PositionDetailHeaderAdapter(viewModel) }
    /**
     * Built only on the first charge-dialog request and reused afterwards, with two rows, each a
     * title and its explanation: charges and swap.
     */
    private val chargeDialog by lazy {
        val chargeList = mutableListOf<HintLocalData>()
        chargeList.add(
            HintLocalData(
                getString(R.string.charges),
                getString(R.string.the_commissions_and_all_the_account)
            )
        )
        chargeList.add(
            HintLocalData(
                getString(R.string.swap),
                getString(R.string.the_rollover_interest_either_trading_hours)
            )
        )
        val adapter = HintListAdapter(this, chargeList)
        BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.charges_swap_dialog_title))
            .setAdapter(adapter)
            .build()
    }
    /**
     * Follows the charge dialog's pattern, with four rows for the close reasons: manual closing,
     * TP/SL, stop out and others.
     */
    private val reasonDialog by lazy {
        val reasonList = mutableListOf<HintLocalData>()
        reasonList.add(
            HintLocalData(
                getString(R.string.manual_closing),
                getString(R.string.position_manually_closed_by_you)
            )
        )
        reasonList.add(
            HintLocalData(
                getString(R.string.tp_sl),
                getString(R.string.position_automatically_closed_being_triggered)
            )
        )
        reasonList.add(
            HintLocalData(
                getString(R.string.stop_out),
                getString(R.string.position_automatically_closed_in_your_account)
            )
        )
        reasonList.add(
            HintLocalData(
                getString(R.string.others),
                getString(R.string.other_reasons_that_close_position)
            )
        )
        val adapter = HintListAdapter(this, reasonList)
        BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.reason))
            .setAdapter(adapter)
            .build()
    }

    override fun createObserver() {
        // Empty and NoData both show the empty stub, Error shows only the error stub, and Success
        // hides both. Loading changes nothing, so whichever view was last shown stays up while a
        // reload runs.
        viewModel.historyDetailStatus.observe(this){
            when (it) {
                HistoryDetailStatus.Empty -> {
                    mBinding.errorViewStub.setVisibility(View.GONE)
                    mBinding.emptyViewStub.setVisibility(View.VISIBLE)
                }

                HistoryDetailStatus.Success -> {
                    mBinding.errorViewStub.setVisibility(View.GONE)
                    mBinding.emptyViewStub.setVisibility(View.GONE)
                }

                HistoryDetailStatus.Error -> {
                    mBinding.errorViewStub.setVisibility(View.VISIBLE)
                    mBinding.emptyViewStub.setVisibility(View.GONE)
                }

                HistoryDetailStatus.NoData -> {
                    mBinding.errorViewStub.setVisibility(View.GONE)
                    mBinding.emptyViewStub.setVisibility(View.VISIBLE)
                }

                HistoryDetailStatus.Loading -> Unit
            }
        }
        viewModel.historyPositionDetailHeader.observe(this){
            // Each emission is converted with ListUtils before it is submitted, and the detail
            // observer below does the same for the body rows.
            headerAdapter.submitList(ListUtils.toMutableList(it))
        }
        viewModel.historyPositionDetail.observe(this){
            detailAdapter.submitList(ListUtils.toMutableList(it))
        }

        // run makes the state holder the receiver for both observeState calls. Each call reacts to
        // one property, and only a true value opens its dialog, so a false value never closes one.
        viewModel.positionDetailBottomDialogState.run {
            observeState(this@HistoryPositionDetailActivity, PositionDetailBottomDialogState::chargeDialog) { 
              if (it) { chargeDialog.showDialog() } 
            }
            observeState(this@HistoryPositionDetailActivity, PositionDetailBottomDialogState::reasonDialog) { 
              if (it) { reasonDialog.showDialog() } 
            }
        }
    }

    override fun initView() {
        // Header rows come before detail rows in the single list, following the adapter order.
        mBinding.recyclerView.adapter = ConcatAdapter(headerAdapter, detailAdapter)

        // A ViewStub inflates the first time it is made visible, so this listener runs once, when
        // the status observer first shows the empty view. It must be set before that happens.
        mBinding.emptyViewStub.setOnInflateListener { _, inflated ->
            val emptyBinding = EmptyViewBinding.bind(inflated)
            emptyBinding.hintView.setId(R.id.mEmptyView)
            emptyBinding.hintView.setBackgroundColor(ContextColorUtils.getAttrColor(this, R.attr.mainLayoutBg))
            emptyBinding.hintView.setIconResource(ContextColorUtils.getAttrResId(this, R.attr.icNoDataBase))
            emptyBinding.hintView.setHintMessage(getString(R.string.no_records_found))
        }

        // Uses the same layout as the empty view but with a connection icon and a retry button.
        // Retry reloads through the view model, and the resulting status re-toggles the stubs.
        mBinding.errorViewStub.setOnInflateListener { _, inflated ->
            val errorBinding = EmptyViewBinding.bind(inflated)
            errorBinding.hintView.setId(R.id.mErrorView)
            errorBinding.hintView.setBackgroundColor(ContextColorUtils.getAttrColor(this, R.attr.mainLayoutBg))
            errorBinding.hintView.setIconResource(ContextColorUtils.getAttrResId(this, R.attr.icNoConnection))
            errorBinding.hintView.setHintMessage("No internet connection or server error, please try again later.")
            errorBinding.hintView.setBottomBtnText("try again")
            errorBinding.hintView.setBottomBtnViewClickListener {
                viewModel.getHistoryPositionDetail_2()
            }
        }
    }

    /**
     * Extra keys shared by start and the lazy reads above. Changing a key on only one side would
     * yield empty strings.
     */
    companion object {
        const val ORDERID = "orderId"
        const val CLOSEORDER = "closeOrder"
        const val OPENTIME = "openTime"
        const val CLOSETIME = "closeTime"
        const val POSITIONID = "positionId"
        const val LASTCLOSEORDERID = "lastCloseOrderId"

        @JvmStatic
        fun start(
            context: Context,
            orderId: String,
            closeOrder: String,
            openTime: String,
            closeTime: String,
            positionId: String,
            lastCloseOrderId: String
        ) {
            // Builds an explicit intent to this activity and passes every value through as given,
            // with no checks.
            val intent = Intent(context, HistoryPositionDetailActivity::class.java)
            intent.putExtra(ORDERID, orderId)
            intent.putExtra(CLOSEORDER, closeOrder)
            intent.putExtra(OPENTIME, openTime)
            intent.putExtra(CLOSETIME, closeTime)
            intent.putExtra(POSITIONID, positionId)
            intent.putExtra(LASTCLOSEORDERID, lastCloseOrderId)
            context.startActivity(intent)
        }
    }
}
