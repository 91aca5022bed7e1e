/*
 * A RecyclerView adapter that draws a mixed list of card-permission items as four kinds of card,
 * styled by a card-type string. setData replaces both the card type and the list in one step and
 * then refreshes every row. getItemViewType reads each item's `type`, and onCreateViewHolder turns
 * that number into a holder. On bind, each holder reads its item again by position and returns
 * without changes if the item is missing or of another class. Theme-dependent colours and
 * drawables are resolved once, on first use, through the adapter's context.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.card.BaseOpenCardPermissionBean
import cn.com.torrovo.data.card.CardPaymentDiamondFullBean
import cn.com.torrovo.data.card.CardPaymentFullBean
import cn.com.torrovo.data.card.CardPermissionBean
import cn.com.torrovo.data.card.CardThresholdPermissionFullBean

class CardPermissionAdapter(private val context: Context) :
    RecyclerView.Adapter<CardPermissionAdapter.BaseOpenCardViewHolder>() {

    // "3" selects the diamond styling, anything else the platinum one
    private var cardType = ""
    /**
     * Shared by every holder and read by position; every non-null entry must be a
     * BaseOpenCardPermissionBean, because getItemViewType casts without checking.
     */
    private val items: MutableList<Any?> = mutableListOf()

    /**
     * Lazy, so the theme attribute is read through `context` on first bind and then cached for the
     * adapter's lifetime.
     */
    private val defaultTextColor by lazy { context.resolveColor(R.attr.color_c1e1e1e_cebffffff) }
    private val highlightColor by lazy { context.resolveColor(R.attr.color_c1e1e1e_cf4d7ab) }

    /**
     * The diamond and platinum background pairs feed only ThresholdViewHolder, which picks one
     * pair by `cardType`.
     */
    private val diamondPoaBg by lazy {
        context.resolveThemeRes(R.attr.imgOpenCardDiamondPoaBg)
    }

    private val diamondPoiBg by lazy {
        context.resolveThemeRes(R.attr.imgOpenCardDiamondPoiBg)
    }

    private val platinumPoaBg by lazy {
        context.resolveThemeRes(R.attr.imgOpenCardPlatinumPoaBg)
    }

    private val platinumPoiBg by lazy {
        context.resolveThemeRes(R.attr.imgOpenCardPlatinumPoiBg)
    }

    private val plusIcon by lazy {
        context.resolveThemeRes(R.attr.imgCardPermissionPlus)
    }

    private val dmdPlusIcon by lazy {
        context.resolveThemeRes(R.attr.imgCardPermissionPlusDiamond)
    }

    inner class PaymentViewHolder(
        private val binding: PaymentCardBinding
    ) : BaseOpenCardViewHolder(binding.root) {

        override fun bindData(position: Int) {
            // A null entry or out-of-range position returns early, so a recycled view keeps the
            // content of its previous item.
            val ret = items.getOrNull(position) ?: return
            if (ret !is CardPaymentFullBean) return

            binding.root.setBackgroundResource(
                if (cardType == "3")
                    R.drawable.draw_shape_1affcb77_c1a8b7755_r10
                else
                    R.drawable.draw_shape_c1aa8b4f8_c1a6f8ecc_r10
            )
            // `paymentIcon` is used directly as a resource id, whereas PermissionViewHolder
            // resolves its icon through the theme first.
            binding.icon.setImageResource(ret.paymentIcon)
            binding.title.updateText(ret.title)
            binding.amount.updateText(ret.paymentAmount)
            binding.currency.updateText(ret.paymentCurrency)
            binding.desc.updateText(ret.paymentDesc)
        }
    }

    inner class ThresholdViewHolder(
        private val binding: ThresholdCardBinding
    ) : BaseOpenCardViewHolder(binding.root) {

        override fun bindData(position: Int) {
            val ret = items.getOrNull(position) ?: return
            if (ret !is CardThresholdPermissionFullBean) return

            binding.root.setBackgroundResource(
                if (cardType == "3")
                    R.drawable.draw_shape_1affcb77_c1a8b7755_r10
                else
                    R.drawable.draw_shape_c1aa8b4f8_c1a6f8ecc_r10
            )
            // Chooses the icon by card type: `dmdPlusIcon` for "3", `plusIcon` otherwise.
            binding.icon.setImageResource(
                if (cardType == "3") dmdPlusIcon else plusIcon
            )

            binding.poiContainer.setBackgroundResource(
                if (cardType == "3") diamondPoiBg else platinumPoiBg
            )
            binding.poaContainer.setBackgroundResource(
                if (cardType == "3") diamondPoaBg else platinumPoaBg
            )

            binding.title.updateText(ret.title)
            binding.title.updateTextColor(
                if (cardType == "3") highlightColor else defaultTextColor
            )

            binding.poiTitle.updateText(ret.poiTitle)
            binding.poiDesc.updateText(ret.poiDesc)
            binding.poiTitle.updateTextColor(
                if (cardType == "3") highlightColor else defaultTextColor
            )

            binding.poaTitle.updateText(ret.poaTitle)
            binding.poaDesc.updateText(ret.poaDesc)
            binding.poaTitle.updateTextColor(
                if (cardType == "3") highlightColor else defaultTextColor
            )
        }
    }

    inner class PaymentDiamondViewHolder(
        private val binding: PaymentDiamondCardBinding
    ) : BaseOpenCardViewHolder(binding.root) {

        override fun bindData(position: Int) {
            val ret = items.getOrNull(position) ?: return
            if (ret !is CardPaymentDiamondFullBean) return

            // Only the part from the first space onward gets a 20dp size. For "1,000 USD" the
            // space is at index 5, so indices 5 to 9 (" USD") shrink. With no space, the whole
            // text keeps the view's own size.
            val spannableString = SpannableString(ret.paymentLimitAmt)
            val startIndex = ret.paymentLimitAmt.indexOf(" ")
            if (startIndex != -1) {
                val textSize = AbsoluteSizeSpan(20, true)
                spannableString.setSpan(
                    textSize, startIndex, ret.paymentLimitAmt.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.amount.setText(spannableString)

            // When the amount wraps, shrink the whole text
            binding.amount.post {
                if (binding.amount.lineCount > 1) {
                    val textSize = AbsoluteSizeSpan(20, true)
                    // Builds a new string from the plain text, so the partial span set above is
                    // replaced by a 20dp span over the whole amount.
                    val secondLineSpannableString = SpannableString(ret.paymentLimitAmt)
                    secondLineSpannableString.setSpan(
                        textSize, 0, ret.paymentLimitAmt.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.amount.setText(secondLineSpannableString)
                }
            }

            binding.max.text = context.getString(R.string.single_maximum_x, ret.maximum)
            binding.progress.setProgress(ret.progress, 1f)
        }
    }

    inner class PermissionViewHolder(
        private val binding: PermissionCardBinding
    ) : BaseOpenCardViewHolder(binding.root) {

        override fun bindData(position: Int) {
            // No elvis is needed here because the `!is` check also rejects null.
            val ret = items.getOrNull(position)
            if (ret !is CardPermissionBean) return
            binding.title.setText(ret.permissionTitle)
            binding.desc.setText(ret.permissionDesc)
            // `permissionIcon` is a theme attribute, resolved to a drawable id for the current
            // theme.
            binding.icon.setImageResource(context.resolveThemeRes(ret.permissionIcon))
            binding.title.updateTextColor(
                if (cardType == "3") highlightColor else defaultTextColor
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOpenCardViewHolder {
        // Maps 1 to permission, 2 to threshold and 4 to diamond payment. Every other value,
        // including the 0 that getItemViewType returns for null items, falls back to
        // PaymentViewHolder.
        return when (viewType) {
            1 -> {
                PermissionViewHolder(
                    PermissionCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }

            2 -> {
                ThresholdViewHolder(
                    ThresholdCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }

            4 -> {
                PaymentDiamondViewHolder(
                    PaymentDiamondCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }

            else -> {
                PaymentViewHolder(
                    PaymentCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseOpenCardViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null item gives 0. A non-null item that is not a BaseOpenCardPermissionBean throws
        // ClassCastException here.
        return items.getOrNull(position)?.let { (it as BaseOpenCardPermissionBean).type } ?: 0
    }

    /**
     * The pair's first value is the card type and its second is the item list. A null list leaves
     * the adapter empty.
     */
    fun setData(data: Pair<String, List<Any?>?>) {
        cardType = data.first
        items.clear()
        items.addAll(data.second ?: listOf())
        // A full refresh is used because a change of `cardType` restyles every row, not only the
        // ones whose items changed.
        notifyDataSetChanged()
    }

    /**
     * Holders receive only the position and look up their item in the adapter's shared `items`.
     */
    abstract class BaseOpenCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bindData(position: Int)
    }
}
