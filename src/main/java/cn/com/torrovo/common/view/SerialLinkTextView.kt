package cn.com.torrovo.common.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import unnamed.StringUtils3

/**
 * 文本链接处理
 */
class SerialLinkTextView (context: Context, attrs: AttributeSet? = null) :
    SerialTextView(context,attrs) {
    private var spannable :SpannableString? = null
    /**
     * Reuses the existing spannable so repeated set calls add links to the same text. It is built
     * from the content text again whenever that text has changed.
     */
    private fun getSpannableString(): SpannableString {
        val current = spannable
        return if (current != null && current.toString() == getContentText().toString()) current
        else SpannableString(getContentText())
    }
    fun set(span:String, color :Int = -1, click:(()->Unit)?= null): SerialLinkTextView {
        if(getContentText().isNotEmpty() && span.isNotEmpty()) {
            spannable = getSpannableString()
            // Only the first occurrence of span is linked.
            val index = StringUtils3.indexOf(getContentText(), span)
            if(index != -1) {
                spannable?.setSpan(ClickLinkSpan(click,color),index,index + span.length
                    ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView()?.text = spannable
                // Without LinkMovementMethod, ClickableSpan never receives clicks.
                textView()?.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        return this
    }
}
