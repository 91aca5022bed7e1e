package cn.com.obmerel.common.view

import android.content.Context
import android.util.AttributeSet

import com.github.lzyzsd.jsbridge.BridgeWebView

import cn.com.obmerel.common.util.LanguageUtils

class VauBridgeWebView : BridgeWebView {

    constructor(context: Context) : this(context, null, android.R.attr.webViewStyle)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * This constructor applies the language. The one- and two-argument constructors delegate to it.
     */
    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        LanguageUtils.applyLanguage(context)
    }
}
