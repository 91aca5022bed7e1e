package cn.com.torrovo.widget.jsbridge

import android.content.Context
import android.util.AttributeSet

/** The app's bridge web view: the page and the app call each other's named handlers (the jsbridge library's). */
open class BridgeWebView : com.github.lzyzsd.jsbridge.BridgeWebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
