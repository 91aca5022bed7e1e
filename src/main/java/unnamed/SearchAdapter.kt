package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The search screen's symbol rows (results and recent searches): the symbol with the typed
 * keyword highlighted, its description, and a star that shows whether it is in the watchlist
 * (a child click on the star toggles it when [showStar]).
 */
class SearchAdapter(list: ArrayList<ShareProductData>, private val showStar: Boolean) :
    BaseQuickAdapter<ShareProductData, BaseViewHolder>(R.layout.item_search_product, list) {

    private var keyword: String = ""

    init {
        addChildClickViewIds(R.id.ivStar)
    }

    /** Highlights [key] in the rows from now on. */
    fun setKeyword(key: String) {
        keyword = key
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ShareProductData) {
        holder.setText(R.id.tvSymbol, highlight(item.symbol))
        holder.setText(R.id.tvComment, highlight(item.comment.orEmpty()))
        holder.setGone(R.id.tvComment, item.comment.isNullOrEmpty())
        holder.setGone(R.id.ivStar, !showStar)
        val followed = ShareDataManager.getSpareList().any { it.symbol == item.symbol }
        holder.setImageResource(
            R.id.ivStar,
            if (followed) R.drawable.bitmap2_favorite_cf44040 else R.drawable.draw_bitmap2_favorite20x20_c1f1e1e1e_c1fffffff
        )
    }

    /** The first case-insensitive match of the keyword is coloured; no match gives the plain text. */
    private fun highlight(text: String): CharSequence {
        val index = if (keyword.isEmpty()) -1 else text.lowercase().indexOf(keyword.lowercase())
        if (index < 0) return text
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.ce35728)),
                index, index + keyword.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
}
