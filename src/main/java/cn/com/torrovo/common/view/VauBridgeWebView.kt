package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.widget.jsbridge.BridgeWebView
import unnamed.LocaleUtil

class VauBridgeWebView : BridgeWebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only this constructor applies the locale, and only after the base WebView is built.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LocaleUtil.applyLocale(context)
    }
}
