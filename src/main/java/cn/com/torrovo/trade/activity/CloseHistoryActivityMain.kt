/*
 * Shows a position's partial-close history: a summary header above an expandable list of close
 * records. Parameters from the launching intent are copied into the view model in initParam,
 * initData starts the request, and the observer in createObserver feeds each ClosedHistoryBean to
 * bindBean. bindBean fills the header through bindSummary and hands the partial-close list to the
 * adapter. The empty view starts visible and is hidden by the request callback or by a non-empty
 * list.
 */
package cn.com.torrovo.trade.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.trade.ClosedHistoryBean
import cn.com.torrovo.data.trade.PartyCloseItemBean
import cn.com.torrovo.trade.model.CloseHistoryViewModel
import unnamed.ActivityCloseHistoryBinding
import unnamed.CloseHistoryHeaderBinding
import unnamed.PartiallyClosedAdapter
import unnamed.StringHelper
import unnamed.StringUtils
import unnamed.ViewUtils2
import unnamed.formatByCurrencyRounded

import unnamed.ClipboardUtil
/**
 * Generic over binding and view model, so subclasses can reuse this logic and override only the
 * open styling properties.
 */
open class CloseHistoryActivityMain<VB : ActivityCloseHistoryBinding, VM : CloseHistoryViewModel> : BaseMvvmActivity<VB, VM>() {

    private val colorValue by lazy { ContextCompat.getColor(this, R.color.ce35728) }
    /**
     * Open hook: subclasses return a different colour without touching the base resource.
     */
    open val ce35728: Int get() = colorValue
    private val tagShapeDrawable by lazy { ContextCompat.getDrawable(this, R.drawable.shape_c1f00c79c_r100) }
    private val shapeDrawable by lazy { ContextCompat.getDrawable(this, R.drawable.shape_c1fe35728_r100) }
    open val shape_c1fe35728_r100: Drawable? get() = shapeDrawable
    val adapter by lazy { PartiallyClosedAdapter() }
    /**
     * Inflated once and reused, so later bindSummary calls update the same header row.
     */
    val headerBinding by lazy { CloseHistoryHeaderBinding.inflate(layoutInflater) }

    override fun initView() {
        mBinding.title.setTitleText(getString(R.string.close_history))
        // Visible until data arrives. bindBean and the request callback are the only places that
        // hide it.
        mBinding.emptyView.visibility = View.VISIBLE

        mBinding.rvList.layoutManager = WrapContentLinearLayoutManager(this)
        mBinding.rvList.adapter = adapter
        // The header takes the first adapter row, so data index n sits at adapter row n plus
        // headerLayoutCount.
        adapter.addHeaderView(headerBinding.root)

        // The lookup uses the data index; a position past the data list ends the handler without
        // action.
        ViewUtils2.setOnItemChildClickNoRepeat(adapter) { bv, view, position ->
            val item = adapter.data.getOrNull(position) ?: return@setOnItemChildClickNoRepeat
            when (view.id) {
                R.id.titleClickView -> {
                    (bv.data[position] as PartyCloseItemBean?)?.apply {
                        isExpand = !isExpand
                        bv.notifyItemChanged(position + bv.headerLayoutCount)
                    }
                }

                R.id.tvDealNum -> {
                    // Copies the record's deal id and passes a confirmation string for the copy.
                    ClipboardUtil.copyText(item.tradeDealId, getString(R.string.number_copied))
                }
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Each value defaults to an empty string when its key is missing; with no extras bundle,
        // the view model keeps its own values.
        intent.extras?.let {
            mViewModel.positionId = it.getString("param_order_number","")
            mViewModel.openTime = it.getString("param_order_open_time","")
            mViewModel.portfolioId = it.getString("param_order_portfolio_id","")
        }
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        super.initData()
        // The callback hides the empty view. When it runs is left to the view model.
        mViewModel.tradeListCloseHistory {
            mBinding.emptyView.visibility = View.GONE
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.closedHistoryLiveData.observe(this) { bean ->
            bindBean(bean)
        }
    }

    fun bindBean(closedHistoryBean: ClosedHistoryBean?) {
        // A null bean is ignored, so the last shown data stays on screen.
        if (closedHistoryBean == null) return
        bindSummary(closedHistoryBean)
        val list = closedHistoryBean.partCloseList
        // A null or empty list leaves the adapter as it was, with the previous rows and empty-view
        // state.
        if (!list.isNullOrEmpty()) {
            mBinding.emptyView.visibility = View.GONE
            adapter.setList(list)
        }
    }

    fun bindSummary(closedHistoryBean: ClosedHistoryBean) {
        headerBinding.tvSymbol.text = StringUtils.orEmpty(closedHistoryBean.baseSymbol)
        // Missing volumes show "--" before the lots unit.
        headerBinding.tvCloseVolume.text = "${(closedHistoryBean.closedVolume ?: "--")} ${getString(R.string.lots)}"
        headerBinding.tvLeaveVolume.text = "${(closedHistoryBean.remainedVolume ?: "--")} ${getString(R.string.lots)}"
        // A missing profit shows "--" instead of a formatted amount. The view model's currency
        // type is both the rounding rule and the suffix.
        headerBinding.tvPL.text = StringHelper.formatText("${StringUtils.orDefault(closedHistoryBean.closePnl?.formatByCurrencyRounded(mViewModel.currencyType),"--")} ${mViewModel.currencyType}"," ")
        headerBinding.tvNetPL.text = StringHelper.formatText("${StringUtils.orDefault(closedHistoryBean.closeNetPnl?.formatByCurrencyRounded(mViewModel.currencyType),"--")} ${mViewModel.currencyType}"," ")
    }

}
