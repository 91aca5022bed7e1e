/*
 * Concrete card that inflates item_banner_message_default and fills its icon, title and content
 * views from a MessageItem. The views come from LazyFactory delegates, which are first read in
 * onBind, after the base init has inflated the layout.
 */
package cn.com.torrovo.common.view.bannermessage.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.bannermessage.data.MessageItem
import unnamed.AppContext
import unnamed.LazyFactory
import unnamed.StringUtils3
import unnamed.ThemeHelper

class DefaultMessageCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseMessageCard(context, attrs, defStyle) {

    override fun getLayoutResId() = R.layout.item_banner_message_default

    // 状态图标
    private val ivStatus by LazyFactory.create { findViewById<AppCompatImageView>(R.id.ivStatus) }
    // 标题文本
    private val tvTitle by LazyFactory.create { findViewById<AppCompatTextView>(R.id.tvTitle) }
    // 内容文本
    private val tvContent by LazyFactory.create { findViewById<AppCompatTextView>(R.id.tvContent) }

    override fun onBind(messageItem: MessageItem) {
        // 设置状态图标
        ivStatus.setImageResource(messageItem.icon)
        // 绑定标题文本
        tvTitle.text = messageItem.title
        // The title color is picked from ThemeHelper on every bind, using the same color pair as
        // the base error text.
        tvTitle.setTextColor(ThemeHelper.getThemeColor(AppContext.get(),R.color.c1e1e1e,R.color.cebffffff))
        // 绑定内容文本，内容为空时隐藏
        val hasContent = !StringUtils3.isBlank(messageItem.content)
        // Blank content, as judged by StringUtils3.isBlank, collapses the view with GONE. Both
        // visibility and text are set on every bind, so a reused card never keeps stale content.
        tvContent.visibility = if (hasContent) VISIBLE else GONE
        tvContent.text = messageItem.content
        tvContent.setTextColor(ThemeHelper.getThemeColor(AppContext.get(),R.color.c1e1e1e,R.color.cebffffff))
    }
}
