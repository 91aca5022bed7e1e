/*
 * Lists products found by a search as rows showing each symbol and its comment, with the typed
 * keyword coloured in both and an optional follow icon. The icon's selected state reflects whether
 * the symbol is in the shared spare list. Search results are first mapped to product data by
 * matching names against the shared product list, then handed to the base adapter. Setting a
 * keyword stores it and redraws every row, and binding reads it to place the colour spans.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.bean.SearchObjProducts
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class SearchSymbolAdapter(
  data: MutableList<ShareProductData>?,
  private val showFollow: Boolean
) : BaseQuickAdapter<ShareProductData, BaseViewHolder>(R.layout.item_search_symbol, data) {

    /** A tap on a row, by its position (the symbol picker's listener). */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /** The colour resource the key is marked in, as the symbol picker gives it. */
    private var highlightColorRes = 0

    /**
     * The symbol picker's form: the products found, each shown by its symbol's data, whether the
     * follow icon shows, and the colour resource the typed key is marked in.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") context: Context,
        products: List<SearchObjProducts>,
        showFollow: Boolean,
        highlightColorRes: Int
    ) : this(toProductData(products), showFollow) {
        // Set after the primary constructor has run, so rows bound later use this resource; the
        // primary constructor alone leaves it at 0.
        this.highlightColorRes = highlightColorRes
    }

    /**
     * Shared by every row and read at bind time, so changing it needs a full redraw, as setKeyword
     * does.
     */
    private var keyword: String = ""
    private val downColor: Int by lazy { ContextCompat.getColor(context, R.color.common_down_color) }

    init {
        // Taps on the follow icon go to the base adapter's child-click listener rather than the
        // row click.
        addChildClickViewIds(R.id.iv_follow)
    }

    override fun convert(holder: BaseViewHolder, item: ShareProductData) {
        bindProduct(holder, item)
    }

    open fun getHighlightColor(): Int = ContextCompat.getColor(context, highlightColorRes)

    open fun bindProduct(holder: BaseViewHolder, data: ShareProductData) {
        // The match is found case-insensitively, and the span uses the keyword's length: for
        // symbol BTCUSD and keyword usd, start is 3 and the span covers 3 to 6.
        val symbol: CharSequence =
          if (data.baseSymbol.lowercase().contains(keyword.lowercase())) SpannableString(data.baseSymbol).apply {
              val start = data.baseSymbol.lowercase().indexOf(keyword.lowercase())
              setSpan(
                ForegroundColorSpan(getHighlightColor()),
                start,
                keyword.length + start,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
              )
          }
          else data.baseSymbol

        // The comment is highlighted the same way, after passing through nullToEmpty.
        val comment: CharSequence = nullToEmpty(data.comment).let {
            if (it.lowercase().contains(keyword.lowercase())) SpannableString(it).apply {
                val start = it.lowercase().indexOf(keyword.lowercase())
                setSpan(
                  ForegroundColorSpan(getHighlightColor()),
                  start,
                  keyword.length + start,
                  Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else it
        }
        holder.setText(R.id.tv_name, symbol)
        holder.setText(R.id.tv_content, comment)
        val ivFollow = holder.getView<ImageView>(R.id.iv_follow)
        // A new state drawable is built on every bind, so the selected flag set below picks which
        // image shows.
        ivFollow.setImageDrawable(createFavoriteDrawable(context))
        holder.setVisible(R.id.iv_follow, showFollow)
        if (showFollow) {
            // Followed means some entry in the spare list has the same symbol; this scans that
            // list once per bound row.
            val collected = ShareDataManager.getSpareList().any { it.symbol == data.symbol }
            ivFollow.isSelected = collected
        }
    }

    // 创建带有选中和非选中状态的Drawable
    fun createFavoriteDrawable(context: Context): Drawable = StateListDrawable().apply {
        addState(
          intArrayOf(android.R.attr.state_selected),
          ContextCompat.getDrawable(
            context,
            R.drawable.bitmap2_favorite_cf44040
          )
        ) // 选中状态
        addState(
          intArrayOf(-android.R.attr.state_selected),
          ContextCompat.getDrawable(
            context,
            R.drawable.draw_bitmap2_favorite12x12_c1e1e1e_cebffffff
          )
        ) // 未选中状态
    }

    /** Shows [products] with [keyword] marked in them. */
    fun updateData(products: List<SearchObjProducts>, keyword: String) {
        // Replaces the rows first, then setKeyword redraws them with the new keyword applied.
        setList(toProductData(products))
        setKeyword(keyword)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Adapts the base adapter's click callback to this interface, dropping the adapter
        // argument.
        setOnItemClickListener { _, view, position -> listener.onItemClick(view, position) }
    }

    fun getKeyword(): String = keyword

    fun setKeyword(keyword: String) {
        this.keyword = keyword
        notifyDataSetChanged()
    }
}

/** The symbols' data of [products], matched by name (prodName is the symbol). */
private fun toProductData(products: List<SearchObjProducts>): MutableList<ShareProductData> {
    // Products with no matching symbol are dropped, and a name matching several entries takes the
    // first.
    val all = ShareDataManager.getShareProducts()
    return products.mapNotNull { p -> all.find { it.symbol == p.prodName } }.toMutableList()
}
