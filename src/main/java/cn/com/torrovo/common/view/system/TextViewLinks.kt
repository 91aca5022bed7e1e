package cn.com.torrovo.common.view.system

import android.widget.TextView

/** Links the first [span] of this text as [LinkSpanTextView.set] does: [color] (-1 keeps it), [onClick] on a tap. */
fun TextView.set(span: String, color: Int = -1, underline: Boolean = true, onClick: (() -> Unit)? = null) =
    LinkSpanTextView.set(this, span, color, onClick, underline)
