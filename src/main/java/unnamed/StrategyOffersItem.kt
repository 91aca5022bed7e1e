/*
 * Renders one editable strategy-offer row in a node-based RecyclerView adapter.
 * bindStrategyDetails fills the read-only labels and frequency groups from the item's bean, and
 * both the full and the payload bind use it. The full bind also loads four numeric EditTexts and
 * the share link. Edits flow back through four shared TextWatchers into whichever item the last
 * full bind stored in currentItem, so binding order decides which bean receives typed values.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import cn.com.torrovo.R
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyOffersViewModel
import cn.com.torrovo.widget.SwitchButton
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class StrategyOffersItem : BaseNodeProvider() {

    /**
     * The adapter routes nodes of view type 1 to this provider, so one instance and its watchers
     * serve all such rows.
     */
    override val itemViewType: Int = 1

    override val layoutId: Int = R.layout.item_st_strategy_offers_content

    /**
     * Created on first use in convert and kept for the provider's lifetime; only its
     * minInvestedValue is used here.
     */
    val viewModel by lazy {
        StStrategyOffersViewModel()
    }

    fun bindStrategyDetails(
        helper: BaseViewHolder,
        data: BaseNode,
    ) {
        // Nodes that are not StrategyOfferItem are ignored, leaving the views untouched.
        if (data is StrategyOfferItem) {
            val mSwitchButton: SwitchButton = helper.getView(R.id.mSwitchButton)
            mSwitchButton.setState(data.bean.active)
            val tvProfitSharingRatio: AppCompatTextView = helper.getView(R.id.tvProfitSharingRatio)

            // Ratio text is the formatted profit share with a percent sign appended.
            tvProfitSharingRatio.text =
                "${data.bean.profitShareRatio.ifNull().formatDecimal(0)}%"
            val tvSettlementFrequency: AppCompatTextView =
                helper.getView(R.id.tvSettlementFrequency)
            val tvCurrentSettlementFrequency: AppCompatTextView =
                helper.getView(R.id.tvCurrentSettlementFrequency)
            val tvNextSettlementFrequency: AppCompatTextView =
                helper.getView(R.id.tvNextSettlementFrequency)
            val groupNewFrequency: Group =
                helper.getView(R.id.groupNewFrequency)
            val groupSelectFrequency: Group =
                helper.getView(R.id.groupSelectFrequency)
            val tvFrequencyTimePrompt: AppCompatTextView =
                helper.getView(R.id.tvFrequencyTimePrompt)
            // isEditOpen is nullable, so null counts as closed and takes the else branch.
            if (data.bean.isEditOpen == true) {

                // In edit mode both labels start from the current frequency; later branches may
                // replace tvSettlementFrequency.
                tvCurrentSettlementFrequency.text =
                    frequencyLabel(data.bean.currentSettlementFrequency)
                tvSettlementFrequency.text = frequencyLabel(data.bean.currentSettlementFrequency)
                val tvNextFrequency = data.bean.nextSettlementFrequency
                // No pending next frequency: show the selector group and hide the new-frequency
                // group.
                if (tvNextFrequency.isNullOrBlank()) {
                    groupNewFrequency.visibility = View.GONE
                    groupSelectFrequency.visibility = View.VISIBLE
                } else {

                    val frequency = data.bean.nextSettlementFrequency
                    frequency?.let {
                        tvNextSettlementFrequency.text = frequencyLabel(frequency)
                        // A next frequency equal to the current one is treated like none pending.
                        if (data.bean.currentSettlementFrequency == frequency) {
                            groupNewFrequency.visibility = View.GONE
                            groupSelectFrequency.visibility = View.VISIBLE
                        } else {
                            // activeUI decides whether the pending change shows as the
                            // new-frequency group or as the selector with the plain
                            // settlementFrequency label. For example, current "1", next "3" and
                            // activeUI true show Daily as current and Monthly as next.
                            if (data.bean.activeUI) {
                                groupNewFrequency.visibility = View.VISIBLE
                                groupSelectFrequency.visibility = View.GONE
                            } else {
                                groupNewFrequency.visibility = View.GONE
                                groupSelectFrequency.visibility = View.VISIBLE
                                tvSettlementFrequency.text =
                                    frequencyLabel(data.bean.settlementFrequency)
                            }
                            // The effective-time prompt is set only when nextSettlementTime is
                            // non-null; otherwise it keeps any earlier text.
                            val nextSettlementTime = data.bean.nextSettlementTime
                            nextSettlementTime?.let {
                                tvFrequencyTimePrompt.text = context.getString(
                                    R.string.new_frequency_will_take_effect_x, nextSettlementTime
                                )
                            }
                        }
                    }

                }
            } else {
                // Outside edit mode only the settlementFrequency label is set; group visibilities
                // are left as they were.
                tvSettlementFrequency.text = frequencyLabel(data.bean.settlementFrequency)
            }

            val tvTargetAudience: AppCompatTextView = helper.getView(R.id.tvTargetAudience)

            // Audience code "2" shows IB clients; any other value, null included, shows all users.
            tvTargetAudience.text =
                if (data.bean.targetAudience == "2") context.getString(R.string.ib_clients) else context.getString(
                    R.string.all_users
                )
            val tvAccessMode: AppCompatTextView = helper.getView(R.id.tvAccessMode)
            // Access mode "1" means public and hides the valid-by arrow; every other value is
            // private, with the arrow shown.
            tvAccessMode.text = if (data.bean.accessMode == "1") {
                context.getString(R.string._public)
            } else {
                context.getString(R.string._private)
            }
            val tvValidBy: AppCompatTextView = helper.getView(R.id.tvValidBy)
            val ivValidByArrow: ImageView = helper.getView(R.id.ivValidByArrow)
            ivValidByArrow.visibility =
                if (data.bean.accessMode == "1") View.GONE else View.VISIBLE
            tvValidBy.text = data.bean.expiryDate.ifNull()

            val tvMaxCopiers: AppCompatTextView = helper.getView(R.id.tvMaxCopiers)
            // Max copiers "-1" displays unlimited; other values are shown as the raw string.
            tvMaxCopiers.text = if (data.bean.maxCopiers == "-1") {
                context.getString(R.string.unlimited)
            } else {
                data.bean.maxCopiers
            }
        }

    }

    /**
     * Maps frequency codes to labels: "1" daily, "3" monthly, and anything else, including null,
     * blank or "2", weekly.
     */
    fun frequencyLabel(next: String?): String {
        return if (next == "1") {
            context.getString(R.string.daily)
        } else if (next == "3") {
            context.getString(R.string.monthly)
        } else {
            context.getString(R.string.weekly)
        }
    }

    /**
     * Full bind: fills the labels, records this item as the edit target, then reloads each
     * EditText with its watcher detached.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        if (data is StrategyOfferItem) {
            bindStrategyDetails(helper, data)
            val item = data
            // Must be set before the watchers are re-attached, since every later keystroke in any
            // row using these watchers writes into this item's bean.
            currentItem = item
            val etMinInvestment: AppCompatEditText = helper.getView(R.id.etMinInvestment)
            // Detaching before setText keeps the programmatic text from being written back through
            // the watcher, and re-adding afterwards avoids stacking the same watcher twice on a
            // reused view.
            etMinInvestment.removeTextChangedListener(minInvestmentWatcher)

            var minInvestmentText = item.bean.minInvestmentPerCopy.formatDecimalString(digits = 0)
            // The hint combines the localized min label with the view model's minimum for the
            // bean's currency.
            etMinInvestment.hint = etMinInvestment.context.getString(R.string.min_dot) +
                    " " + viewModel.minInvestedValue(item.bean.currency)
            etMinInvestment.setText(minInvestmentText)
            etMinInvestment.addTextChangedListener(minInvestmentWatcher)
            val tvCurrencyType: AppCompatTextView = helper.getView(R.id.tvCurrencyType)

            tvCurrencyType.text = item.bean.currency.ifNull()
            val etLots: AppCompatEditText = helper.getView(R.id.etLots)
            etLots.removeTextChangedListener(lotsWatcher)
            // 最小手数过滤 0.01 - 100
            etLots.setDecimalRangeFilter(0.01, 100.0, 2)
            // Lots are formatted with two decimals, multiples with one and minimum investment with
            // none.
            val etLotsText =
                item.bean.minLotsPerOrder.formatDecimalString(digits = 2)
            etLots.setText(etLotsText)
            etLots.addTextChangedListener(lotsWatcher)

            val etMultiples: AppCompatEditText = helper.getView(R.id.etMultiples)
            etMultiples.removeTextChangedListener(multiplesWatcher)
            // 最小手数-最小倍数 过滤 0.1 -50
            etMultiples.setDecimalRangeFilter(0.1, 50.0, 1)
            val etMultiplesText =
                item.bean.minLotsMultiplePerOrder.formatDecimalString(digits = 1)
            etMultiples.setText(etMultiplesText)
            etMultiples.addTextChangedListener(multiplesWatcher)
            val etEquivalentMargin: AppCompatEditText = helper.getView(R.id.etEquivalentMargin)
            etEquivalentMargin.removeTextChangedListener(ratioWatcher)
            // 最小比例值过滤 1 - 50
            etEquivalentMargin.setDecimalRangeFilter(1.0, 50.0, 1)
            // The ratio is set from the bean string as is, without decimal formatting.
            etEquivalentMargin.setText(item.bean.minLotsRatioPerOrder)
            etEquivalentMargin.addTextChangedListener(ratioWatcher)
            // On Done the field loses focus; returning false leaves the action unconsumed, so the
            // keyboard's default handling still runs.
            etEquivalentMargin.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etEquivalentMargin.clearFocus()
                }
                false
            }
            val tvOfferUrl: AppCompatTextView = helper.getView(R.id.tvOfferUrl)
            val ivCopyOfferUrl: ImageView = helper.getView(R.id.ivCopyOfferUrl)
            val offerUrl = item.bean.shareUrl
            // A null or blank share URL hides both the link text and its copy icon.
            if (offerUrl.isNullOrBlank()) {
                tvOfferUrl.visibility = View.GONE
                ivCopyOfferUrl.visibility = View.GONE
            } else {
                tvOfferUrl.text = offerUrl
                tvOfferUrl.visibility = View.VISIBLE
                ivCopyOfferUrl.visibility = View.VISIBLE
            }
        }
    }

    /**
     * After the base handling, the payload bind refreshes only the labels and frequency groups;
     * EditTexts, watchers and currentItem stay as the last full bind set them.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        if (item is StrategyOfferItem) {
            bindStrategyDetails(helper, item)
        }
    }


    // 当前绑定的条目，输入监听将修改写回其中
    private var currentItem: StrategyOfferItem? = null

    // 最小投资额
    private val minInvestmentWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Each watcher copies the whole field text into the matching bean field of currentItem
        // after every change; with no bound item the edit is dropped.
        override fun afterTextChanged(s: Editable?) {
            currentItem?.bean?.minInvestmentPerCopy = s.toString()
        }
    }
    // 最小手数
    private val lotsWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            currentItem?.bean?.minLotsPerOrder = s.toString()
        }
    }

    // 最小手数-最小倍数
    private val multiplesWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            currentItem?.bean?.minLotsMultiplePerOrder = s.toString()
        }
    }

    // 最小比例值
    private val ratioWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            currentItem?.bean?.minLotsRatioPerOrder = s.toString()
        }
    }
}
