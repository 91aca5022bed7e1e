package unnamed

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.CreditDetailObj
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The saved cards: each card's masked number, holder and expiry, a tick on the selected one. */
class CreditManagerAdapter :
    BaseQuickAdapter<CreditDetailObj, BaseViewHolder>(R.layout.item_credit_manager) {

    private var selectedCredit: CreditDetailObj? = null

    fun setSelectedCredit(credit: CreditDetailObj?) {
        selectedCredit = credit
    }

    fun getSelectedCredit(): CreditDetailObj? = selectedCredit

    override fun convert(holder: BaseViewHolder, item: CreditDetailObj) {
        holder.setText(R.id.tvCardNum, "${item.preFourNum.orEmpty()} **** **** ${item.lastFourNum.orEmpty()}")
        holder.setText(R.id.tvCardHolder, item.cardHolder.orEmpty())
        holder.setText(R.id.tvExpireDate, item.expireDate.orEmpty())
        holder.getView<View>(R.id.ivCheck).visibility =
            if (item == selectedCredit) View.VISIBLE else View.INVISIBLE
    }
}
