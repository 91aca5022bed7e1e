/*
 * Takes a typed address and opens it in HtmlActivity, passing the trimmed text as "url" with
 * tradeType 3 in a bundle. Empty input only shows a toast.
 */
package cn.com.obmerel.signals.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.page.html.HtmlActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityH5DebugBinding
import unnamed.ToastUtils

class H5DebugActivity : BaseActivity() {

    private val inflateBinding: ActivityH5DebugBinding by lazy { ActivityH5DebugBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateBinding.root)
        inflateBinding.layoutTitle.ivLeft.setOnClickListener { view ->
            onCloseClick(view)
        }
        inflateBinding.tvConfirm.setOnClickListener { view ->
            onOpenUrlClick(view)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onOpenUrlClick(view: View) {
        // Kotlin's trim() drops surrounding whitespace, so input made only of spaces counts as
        // empty. No other format check is made before opening.
        val urlText = inflateBinding.etUrl.getText().trim().toString()
        if (TextUtils.isEmpty(urlText)) {
            ToastUtils.show(getString(R.string.enter_text))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val bundle = Bundle().apply {
            putInt("tradeType", 3)
            putString("url", urlText)
        }
        openActivityWithBundle(HtmlActivity::class.java, bundle)
        // The click is tracked after the page is launched, and also on the empty-input path before
        // returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
