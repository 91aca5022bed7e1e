package unnamed

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.SearchStrategyBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StrategyActionAdapter2(
    isCopierMode: Boolean = false,
    displayRoi: Boolean = true,
    keyword: String? = null
) : SignalSearchItem(isCopierMode, displayRoi, keyword) {

    /**
     * The base background is applied first and then replaced, so backgroundDrawable is shown for
     * every row.
     */
    override fun bindItem(holder: BaseViewHolder, bean: SearchStrategyBean) {
        super.bindItem(holder, bean)
        holder.getViewOrNull<AppCompatTextView>(R.id.tvButton)?.background = backgroundDrawable
    }


    /**
     * Called once the list is attached, before its header is added: the header then stays over
     * the empty view when there is nothing to list.
     */
    fun prepare() {
        headerWithEmptyEnable = true
    }

    override val negativeColorInt: Int
        get() = textColor

    /**
     * Resolved once on first use and reused for every row. This colour is also what
     * negativeColorInt gives.
     */
    private val textColor: Int by lazy {
        ContextCompat.getColor(context, R.color.cf44040)
    }
    val backgroundDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_shape_c0a1e1e1e_c262930_r100)
    }
}
