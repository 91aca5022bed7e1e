package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.widget.jsbridge.BridgeWebView
import unnamed.LocaleUtil

class VauBridgeWebView : BridgeWebView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.webViewStyle)

    /**
     * Every constructor ends here, so the locale is applied after the base WebView is built.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LocaleUtil.applyLocale(context)
    }
}
