package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The rows of the login-history popup: one account a row, the part that matches the typed text in the accent colour. */
class LoginHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_login_history) {

    private var keyword: String = ""

    /** The text typed so far; rows mark where it occurs. */
    fun setKeyword(text: String?) {
        keyword = text.orEmpty().trim()
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val text = SpannableString(item)
        val start = if (keyword.isEmpty()) -1 else item.indexOf(keyword, ignoreCase = true)
        if (start >= 0) {
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.ce35728)),
                start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        holder.setText(R.id.tvAccount, text)
    }
}
