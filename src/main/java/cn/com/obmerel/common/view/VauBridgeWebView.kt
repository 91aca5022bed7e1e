package cn.com.obmerel.common.view

import android.content.Context
import android.util.AttributeSet

import com.github.lzyzsd.jsbridge.BridgeWebView

import cn.com.obmerel.common.util.LanguageUtils

class VauBridgeWebView : BridgeWebView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0)

    /**
     * Only this constructor applies the language. The one- and two-argument constructors call the
     * superclass directly and skip it.
     */
    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        LanguageUtils.applyLanguage(context)
    }
}
