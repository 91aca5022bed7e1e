/*
 * Bottom K-line settings dialog that runs the base setup, then shows or hides the dismiss button
 * based on a chart flag in AppSettings.
 */
package cn.com.torrovo.trade.kchart.pop

import android.content.Context
import android.view.View
import unnamed.AppSettings

/**
 * K线设置弹窗
 */
class BottomKLineSettingDialog(context: Context) : BottomKLineSettingDialogMain(context) {

    override fun initPop() {
        super.initPop()

        // 根据配置控制关闭按钮的显隐
        mContentBinding.dismissButton.visibility =
            if (AppSettings.chartFlags.showLiteToggle) View.VISIBLE else View.GONE
    }
}
