package unnamed

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.profile.LanguageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The language search results: the rows of the language list, with the searched text coloured in both names. */
class LanguageSearchAdapter : BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.item_language_list) {

    private val highlighter by lazy { TextHighlighter(ContextCompat.getColor(context, R.color.c00c79c)) }

    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        holder.setText(R.id.tvLanguageName, highlighter.highlight(item.sourceLanguageName.orEmpty(), item.searchKey))
            .setText(R.id.tvTranslateName, highlighter.highlight(item.translatedLanguageName.orEmpty(), item.searchKey))
            .setImageResource(
                R.id.ivCheck,
                if (item.isSelected) R.drawable.icon2_cb_tick_circle_c15b374 else R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )
    }
}
