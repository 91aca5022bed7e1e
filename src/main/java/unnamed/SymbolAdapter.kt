package unnamed

import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/** The copy-trading search's product list: the symbols that match the typed key, the key marked in them. */
class SymbolAdapter : SearchSymbolAdapter(null, false) {

    override fun getHighlightColor(): Int = ContextCompat.getColor(context, R.color.ce35728)

    fun applyKeyword(keyword: String) = setKeyword(keyword)
}
