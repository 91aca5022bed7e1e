/*
 * Binds a list of trading products to RecyclerView rows in one of two layouts chosen by tabType: 0
 * shows a classic row with a rose badge and a bid price, and 1 shows a buy/sell row with separate
 * bid, ask and spread cells. Each row inflates one layout that holds both view groups, and binding
 * only toggles which group is visible. Binding goes from onBindViewHolder to bindItem, which
 * checks tabType, then to bindItemData, which formats the prices and picks colours and backgrounds
 * from theme values that are resolved lazily once per adapter. Row clicks reach the listener as
 * the holder's current adapter position, and setTabType redraws every row in the new layout.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.view.MarketTrendEffectView
import kotlin.math.abs
import kotlin.math.pow

@Suppress("DEPRECATION")
abstract class DealListAdapter(
    protected var context: Context,
    protected var items: ArrayList<ShareProductData>,
    tabType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Exposed to Java as a public field and changed from two places: setTabType, and bindItem,
     * which resets any out-of-range value.
     */
    @JvmField
    var tabType = tabType

    // 持有Drawable引用，避免每次bind时调用context.getDrawable()
    val greenBgDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.shape_c00c79c_r4) }
    val redBgDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.shape_cf44040_r4) }
    val greenAlphaBgDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.shape_c1f00c79c_r4) }
    val redAlphaBgDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.shape_c1ff44040_r4) }
    /**
     * Colours and icons read through theme attributes follow the current theme of the context
     * given to the adapter; the lazy values are resolved once, so a later theme change is not
     * picked up by this adapter instance.
     */
    val disabledTextColor by lazy { ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff) }
    private val neutralTextColor by lazy { ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff) }
    val neutralBgDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r4) }
    private val grayBgDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.draw_shape_ce7e8eb_c20232b_r4) }
    private val strokeGrayBgDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.draw_shape_stroke_ce7e8eb_c535b6d_r4) }
    private val secondaryTextColor by lazy { ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff) }
    private val greenColor by lazy { ContextCompat.getColor(context, R.color.c00c79c) }
    private val redColor by lazy { ContextCompat.getColor(context, R.color.cf44040) }
    val whiteColor by lazy { ContextCompat.getColor(context, R.color.cffffff) }
    val notTradableIconRes by lazy { ContextColorUtils.getAttrResId(context, R.attr.imgNotTradable) }
    val closeOnlyIconRes by lazy { ContextColorUtils.getAttrResId(context, R.attr.imgCloseOnly) }
    val marketClosedIconRes by lazy { ContextColorUtils.getAttrResId(context, R.attr.imgMarketClosed) }


    /**
     * Holds the views of both layouts, looked up once when the holder is created, so rebinding
     * only switches group visibility and never searches the view tree again.
     */
    class DealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buySellBid: AppCompatTextView = itemView.findViewById(R.id.tvBuySellBid)
        val buySellAsk: AppCompatTextView = itemView.findViewById(R.id.tvBuySellAsk)
        val buySellSpread: AppCompatTextView = itemView.findViewById(R.id.tvBuySellSpread)
        val buySellSymbol: AppCompatTextView = itemView.findViewById(R.id.tvBuySellSymbol)
        val buySellFullName: AppCompatTextView = itemView.findViewById(R.id.tvBuySellFullName)
        val buySellRose: AppCompatTextView = itemView.findViewById(R.id.tvBuySellRose)
        val buySellDiff: AppCompatTextView = itemView.findViewById(R.id.tvBuySellDiff)
        val buySellTradeTypeIcon: AppCompatImageView = itemView.findViewById(R.id.ivBuySellTradeTypeIcon)
        val classicBid: AppCompatTextView = itemView.findViewById(R.id.tvClassicBid)
        val classicDiff: AppCompatTextView = itemView.findViewById(R.id.tvClassicDiff)
        val classicRose: AppCompatTextView = itemView.findViewById(R.id.tvClassicRose)
        val classicSymbol: AppCompatTextView = itemView.findViewById(R.id.tvClassicSymbol)
        val classicFullName: AppCompatTextView = itemView.findViewById(R.id.tvClassicFullName)
        val classicTradeTypeIcon: AppCompatImageView = itemView.findViewById(R.id.ivClassicTradeTypeIcon)
        val buySellGroup: Group = itemView.findViewById(R.id.groupBuySell)
        val classicGroup: Group = itemView.findViewById(R.id.groupClassic)
        val trendEffectView: MarketTrendEffectView = itemView.findViewById(R.id.mBgView)
    }

    /**
     * Stays null until setOnItemClickListener is called; clicks made before then are ignored.
     */
    private var onItemClickListener: OnItemClickListener? = null
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
    open fun bindItem(holder: DealViewHolder, position: Int) {
        // only tab types 0 and 1 exist; reset anything else
        if (tabType !in 0..1) {
            // The reset is also written to storage through SpManager, so the saved trade mode
            // matches what gets drawn.
            tabType = 0
            SpManager.setTradeSwitchMode(0)
        }
        // A position outside the list binds nothing, and the row keeps whatever a previous binding
        // left in it.
        items.getOrNull(position)?.let {
            bindItemData(holder, it)
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DealViewHolder {
        val holder = DealViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_deal_item, parent, false))
        // Registered once per holder, so the position is read when the click happens rather than
        // captured at bind time; a detached holder reports RecyclerView.NO_POSITION, which is -1.
        holder.itemView.clickNoRepeat {onItemClickListener?.onItemClick(holder.bindingAdapterPosition)  }
        return holder
    }
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast relies on onCreateViewHolder returning a DealViewHolder.
        bindItem(holder as DealViewHolder, position)
    }

    open fun bindItemData(holder: DealViewHolder, item: ShareProductData) {

        // Preformatted UI strings win, and raw prices are formatted only when those strings are
        // empty; "--" marks a missing value, and later checks compare against it.
        val ask = item.askUI.ifEmpty { formatNonZeroOr(item.ask, item.digits, true, "--") }
        val bid = item.bidUI.ifEmpty { formatNonZeroOr(item.bid, item.digits, true, "--") }
        val rose = if (item.roseUI.isEmpty()) {
            // Rose is unavailable when the close price parses to zero or there is no bid, because
            // a change percentage then has no base to compare against.
            if(parseFloatOrDefault(item.closePrice)==0F || bid=="--") "--" else formatNumber(item.rose, 2, true)
        } else {
            item.roseUI
        }
        // The formatted zero lets rows with no change be told apart from rising or falling ones by
        // comparing strings.
        val defaultRose = formatNumber(0, 2, true)
        var spreadUi = "--"
        if(bid!= "--" && ask!= "--"){
            // Spread is shown in points: for example ask 1.2345 and bid 1.2340 with digits 4 give
            // 0.0005 × 10^4, about 5, formatted with no decimals.
            spreadUi= formatNumber((abs(item.ask - item.bid) * (10.0.pow(item.digits))).toFloat(), 0, true)
        }


        // Diff is hidden whenever rose is "--", so the two cells are always missing together.
        val diff = item.diffUI.ifEmpty { if (rose == "--") "--" else formatNumber(item.diff, item.digits, true)  }
        // A zero diff also gets "+", while a negative diff gets no prefix.
        val flag = if (item.diff >= 0) "+" else ""

        // Both layouts live in the same row, so each bind must set all four visibilities;
        // otherwise a recycled row could show both layouts.
        holder.classicGroup.isVisible = tabType== 0
        holder.classicTradeTypeIcon.isVisible = tabType== 0
        holder.buySellGroup.isVisible = tabType== 1
        holder.buySellTradeTypeIcon.isVisible = tabType== 1
        when (tabType) {
            0 -> {
                //symbol
                holder.classicSymbol.bindText(item.baseSymbol)
                // The symbol is greyed only when the product is not tradable and also has no price
                // change.
                holder.classicSymbol.bindTextColor(if (item.enable == "0" && rose == "--") disabledTextColor else neutralTextColor)

                //description
                holder.classicFullName.bindText(item.comment.orDefault("--"))
                val showDescription =
                    item.enable == "2" && !item.marketClose
                // The icon is hidden only for a tradable product, enable "2", while its market is
                // open; every other state asks updateTradeIcon to choose an image.
                holder.classicTradeTypeIcon.isGone = showDescription
                if (!showDescription) {
                    updateTradeIcon(holder.classicTradeTypeIcon, item)
                }
                //rose
                holder.classicRose.bindTextColor(
                    when {
                        // Zero and missing change share the neutral look, and only a real move
                        // gets white text on a green or red badge.
                        rose == defaultRose -> disabledTextColor
                        rose == "--" -> disabledTextColor
                        else -> whiteColor
                    }
                )
                if (rose == "--") {
                    holder.classicRose.bindText(rose)
                } else {
                    // The plus sign needs both a positive raw rose and a formatted value that is
                    // not zero, so a tiny rise that rounds to zero shows no sign.
                    holder.classicRose.bindText("${if (item.rose > 0 && rose != defaultRose) "+" else ""}${rose}%")
                }
                // newDrawable gives each view its own Drawable object built from the cached one's
                // constant state, so one cached instance is never attached to several views at
                // once.
                holder.classicRose.background =
                    (when {
                        rose == defaultRose -> neutralBgDrawable
                        rose == "--" -> neutralBgDrawable
                        else -> if (item.rose > 0) greenBgDrawable else redBgDrawable
                    })?.constantState?.newDrawable()
                holder.classicBid.bindTextColor(if (bid == "--") disabledTextColor else neutralTextColor)
                //bid
                holder.classicBid.bindText(bid)

                //diff
                if(!(StorageConfig.isPriceHidden())){
                    holder.classicBid.bindTextColor(
                        when {
                            // The bid takes the trend colour only when bid and rose are both
                            // available and rose is not zero; the colour comes from the sign of
                            // the raw rose.
                            bid != "--" && rose != "--" && rose != defaultRose -> if (item.rose > 0) greenColor else redColor
                            else -> disabledTextColor
                        }
                    )
                    holder.classicDiff.bindText(if (diff == "--") "--" else "$flag$diff")
                }

            }
            1 -> {
                holder.buySellSymbol.bindText(item.baseSymbol)
                holder.buySellSymbol.bindTextColor(if (item.enable == "0" && rose == "--") disabledTextColor else neutralTextColor)
                holder.buySellFullName.bindText(item.comment.orDefault("--"))

                val showDescription =
                    item.enable == "2" && !item.marketClose
                holder.buySellTradeTypeIcon.isGone = showDescription
                if (!showDescription) {
                    updateTradeIcon(holder.buySellTradeTypeIcon, item)
                }

                if (rose == "--") {
                    holder.buySellRose.bindText(rose)
                } else {
                    holder.buySellRose.bindText("${if (item.rose > 0 && rose != defaultRose) "+" else ""}${rose}%")
                }
                // Unlike the classic badge, a zero change here keeps neutral text colour instead
                // of the disabled colour.
                holder.buySellRose.bindTextColor(
                    when {
                        rose == "--" -> disabledTextColor
                        rose == defaultRose -> neutralTextColor
                        else -> if (item.rose > 0) greenColor else redColor
                    }
                )
                if(!(StorageConfig.isPriceHidden())){
                    holder.buySellDiff.bindText(if (diff == "--") "--" else "$flag$diff")
                }

                holder.buySellBid.bindText(bid)
                // In buy/sell mode the bid is always red and the ask always green when available,
                // whatever the price trend.
                holder.buySellBid.bindTextColor(if(bid=="--") disabledTextColor else redColor)
                holder.buySellBid.background = (if(bid=="--") neutralBgDrawable else redAlphaBgDrawable)?.constantState?.newDrawable()

                holder.buySellAsk.bindText(ask)
                holder.buySellAsk.bindTextColor(if(ask=="--") disabledTextColor else greenColor)
                holder.buySellAsk.background = (if(ask=="--") neutralBgDrawable else greenAlphaBgDrawable)?.constantState?.newDrawable()
                holder.buySellSpread.bindText(spreadUi)
            }
        }
        // Animation plays only when bid and rose are both available: priceDiffType 2 starts red
        // and 1 starts green, and any other value starts nothing.
        if(StorageConfig.isPriceHidden()){
            if(item.priceDiffType==2 && bid!= "--" && rose!= "--"){
                holder.trendEffectView.startRedAnimation()
            }else if(item.priceDiffType==1 && bid!= "--" && rose!= "--"){
                holder.trendEffectView.startGreenAnimation()
            }
        }

    }

    /**
     * Branches are checked in order, so enable "0" wins over a closed market. When no branch
     * matches, the view's image and visibility are left as they were.
     */
    fun updateTradeIcon(iconView: AppCompatImageView, item: ShareProductData) {
        when {
            item.enable == "0" -> {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(notTradableIconRes)
            }

            item.enable == "1" -> {
                iconView.visibility = View.VISIBLE
                // A close-only product whose market is closed shows the market-closed icon
                // instead.
                iconView.setImageResource(if (item.marketClose) marketClosedIconRes else closeOnlyIconRes)
            }

            item.marketClose -> {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(marketClosedIconRes)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getTabType() = tabType

    /**
     * Every row is rebound so the visible layout switches; unlike the reset in bindItem, this
     * value is not written to SpManager here.
     */
    fun setTabType(tabType:Int){
        this.tabType = tabType
        notifyDataSetChanged()
    }

    //设置监听
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        // Replaces any earlier listener; the holders read this field at click time, so rows that
        // already exist use the new listener too.
        this.onItemClickListener = onItemClickListener
    }
}
