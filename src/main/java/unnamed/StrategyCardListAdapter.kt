package unnamed

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A signal provider's strategies: name, return (green from zero up, red below), risk band, profit
 * sharing, copiers and the introduction (a tap hands its text to [setOnIntroClickListener]), with
 * an action that reads Manage for a strategy the user copies or waits on, View otherwise.
 * [getActionColor] is the action's colour resource.
 */
abstract class StrategyCardListAdapter : BaseQuickAdapter<StrategyBean, BaseViewHolder>(R.layout.item_strategy_card) {

    private var onIntroClick: ((View, String) -> Unit)? = null

    fun setOnIntroClickListener(listener: (View, String) -> Unit) {
        onIntroClick = listener
    }

    abstract fun getActionColor(): Int

    override fun convert(holder: BaseViewHolder, item: StrategyBean) = bindStrategy(holder, item)

    open fun bindStrategy(holder: BaseViewHolder, bean: StrategyBean) {
        ImageLoader2.load(context, bean.avatar, holder.getView<ImageView>(R.id.ivAvatar), com.brand.config.R.mipmap.ic_launcher)
        val returnRate = bean.returnRate.toDoubleOrDefault()
        holder.setText(R.id.tvName, bean.strategyName.orEmpty())
            .setText(R.id.tvReturn, "${bean.returnRate.orEmpty().trimZeros()}%")
            .setTextColor(R.id.tvReturn, ContextCompat.getColor(context, if (returnRate >= 0) R.color.c00c79c else R.color.cf44040))
            .setText(R.id.tvRisk, bean.riskLevel.orEmpty())
            .setText(R.id.tvProfitSharing, "${bean.profitShareRatio.orEmpty().multiplyStrings("100").trimZeros()}%")
            .setText(R.id.tvCopiers, (bean.copiers ?: 0).toString())
            .setText(R.id.tvIntro, bean.description.orEmpty())
            .setGone(R.id.tvIntro, bean.description.isNullOrEmpty())
            .setText(R.id.tvAction, context.getString(if (bean.pendingApplyApproval || bean.followerStatus == true) R.string.manage else R.string.view))
            .setTextColor(R.id.tvAction, ContextCompat.getColor(context, getActionColor()))
        holder.getView<View>(R.id.tvIntro).setOnClickListener { onIntroClick?.invoke(it, bean.description.orEmpty()) }
    }
}
