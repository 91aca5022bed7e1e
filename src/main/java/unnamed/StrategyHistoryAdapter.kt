/*
 * Shows a strategy history list in a RecyclerView, each row holding an avatar, name, id, profit
 * and loss, balance, equity, credit and total shared profit. Click listeners are attached once per
 * row when its holder is created and report the holder's current adapter position to one optional
 * listener, so rebinding a row needs no new listeners. Binding reads the item at that position and
 * fills each view. Colours and the view-more background are looked up lazily on first use and then
 * reused for every row.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyHistoryData
import com.brand.config.R.mipmap

class StrategyHistoryAdapter(
    private var context: Context,
    private var items: MutableList<StrategyHistoryData>?
) : RecyclerView.Adapter<StrategyHistoryAdapter.StrategyViewHolder>() {

    /**
     * Null until set; taps made before then are ignored by the safe calls below.
     */
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Each lazy colour is resolved on first use and then reused for every row; the attr-based ones
     * follow the context's theme at that moment.
     */
    private val greenColor: Int by lazy { ContextCompat.getColor(context, R.color.c00c79c) }
    private val redColor: Int by lazy { ContextCompat.getColor(context, R.color.cf44040) }
    private val dividerColor: Int by lazy {
        context.getAttrColor(R.attr.color_c0a1e1e1e_c0affffff)
    }
    private val primaryTextColor: Int by lazy {
        context.getAttrColor(R.attr.color_c1e1e1e_cebffffff)
    }
    val viewMoreBackground: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount() = items?.size ?: 0

    fun setItems(items: MutableList<StrategyHistoryData>?) {
        // Only swaps the list reference; rows change on screen once the adapter is notified.
        this.items = items
    }

    override fun onBindViewHolder(holder: StrategyViewHolder, position: Int) {
        bindStrategy(holder, position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StrategyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recycler_st_strategy_history, parent, false)
        val holder = StrategyViewHolder(view)

        // 设置整个项的点击事件
        view.setOnClickListener {
            // The position is read at tap time, so it stays right after moves; for a holder no
            // longer bound it is RecyclerView.NO_POSITION.
            onItemClickListener?.onItemClick(holder.bindingAdapterPosition)
        }

        // 设置分享图标的点击事件
        holder.shareIcon.setOnClickListener {
            onItemClickListener?.onShareClick(holder.bindingAdapterPosition)
        }

        // 设置 nextStart 的点击事件
        holder.nextStart.setOnClickListener {
            onItemClickListener?.onNextStartClick(holder.bindingAdapterPosition)
        }

        // 设置 nextEnd 的点击事件
        holder.nextEnd.setOnClickListener {
            // The nextEnd view is the one labelled view more in bindStrategy, hence this callback.
            onItemClickListener?.onViewMoreClick(holder.bindingAdapterPosition)
        }

        return holder
    }

    @SuppressLint("SetTextI18n", "DefaultLocale", "StringFormatInvalid")
    fun bindStrategy(holder: StrategyViewHolder, index: Int) {
        // An index outside the list, or a null list, leaves the row unchanged.
        val strategy = items?.getOrNull(index) ?: return
        ImageLoader2.load(
            context,
            strategy.profilePictureUrl,
            holder.avatar,
            mipmap.ic_launcher
        )
        holder.name.text = nullToEmpty(strategy.strategyName)
        holder.idKey.text = "${context.getString(R.string.strategy_id)}："
        holder.idValue.text = nullToEmpty(strategy.strategyNo)
        strategy.pnL.apply {
            holder.pnl.text = nullToEmpty(strategy.pnlUI)
            // Red when compareStrings returns -1 for the raw pnL against zero, green otherwise,
            // while the text shown is the separate pnlUI value.
            holder.pnl.setTextColor(if (compareStrings(this, "0") == -1) redColor else greenColor)
        }
        // A missing balance is formatted as zero; credit below does the same.
        holder.balance.text =
            NumberFormatUtils.formatCurrencyString(strategy.balance ?: "0")
        holder.equity.text = nullToEmpty(strategy.equityUI)
        holder.credit.text =
            NumberFormatUtils.formatCurrencyString(strategy.investmentCredit ?: "0")
        holder.totalSharedProfit.text = nullToEmpty(strategy.totalSharedProfitUI)
        holder.nextEnd.text = context.getString(R.string.view_more)
        holder.nextEnd.setTextColor(primaryTextColor)
        holder.nextEnd.background = viewMoreBackground
        holder.offView.setBackgroundColor(dividerColor)
        // Only an explicit true hides the share icon; null or false shows it.
        holder.shareIcon.visibility = if (strategy.sharingDisabled == true) View.GONE else View.VISIBLE
    }

    // 定义 ViewHolder 类来持有视图引用
    inner class StrategyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.ivHead)
        val name: TextView = itemView.findViewById(R.id.tvName)
        val idKey: TextView = itemView.findViewById(R.id.tvIdKey)
        val idValue: TextView = itemView.findViewById(R.id.tvId)
        val shareIcon: ImageView = itemView.findViewById(R.id.ivShare)
        val pnlTitle: TextView = itemView.findViewById(R.id.tvPnlTitle)
        val pnl: TextView = itemView.findViewById(R.id.tvPnl)
        val balanceTitle: TextView = itemView.findViewById(R.id.tvBalanceTitle)
        val balance: TextView = itemView.findViewById(R.id.tvBalance)
        val equityTitle: TextView = itemView.findViewById(R.id.tvEquityTitle)
        val equity: TextView = itemView.findViewById(R.id.tvEquity)
        val creditTitle: TextView = itemView.findViewById(R.id.tvCreditTitle)
        val credit: TextView = itemView.findViewById(R.id.tvCredit)
        val totalSharedProfit: TextView = itemView.findViewById(R.id.tvTotalSharedProfit)
        val nextStart: TextView = itemView.findViewById(R.id.tvNextStart)
        val nextEnd: TextView = itemView.findViewById(R.id.tvNextEnd)
        val offView: View = itemView.findViewById(R.id.offView)
    }

    // 添加 OnItemClickListener 接口
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onShareClick(position: Int)
        fun onNextStartClick(position: Int)
        fun onViewMoreClick(position: Int)
    }
}
