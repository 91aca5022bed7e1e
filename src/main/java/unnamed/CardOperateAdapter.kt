package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.card.CardOperateItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The card's latest transactions on the card main screen: merchant, amount with its currency,
 * time and status; each row ends in the anchor the new-user guide highlights.
 */
class CardOperateAdapter :
    BaseQuickAdapter<CardOperateItemData, BaseViewHolder>(R.layout.item_card_operate) {

    override fun convert(holder: BaseViewHolder, item: CardOperateItemData) {
        holder.setText(R.id.tvMerchantName, item.merchantName.orEmpty())
            .setText(R.id.tvAmount, "${AmountFormatter.format(item.payAmount)} ${item.currencyCode.orEmpty()}")
            .setText(R.id.tvTime, item.tradeTime.orEmpty())
            .setText(R.id.tvStatus, item.status.orEmpty())
    }
}
