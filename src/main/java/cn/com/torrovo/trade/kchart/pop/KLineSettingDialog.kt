/*
 * A variant of the settings popup that hides the close view once the base onCreate has bound the
 * layout.
 */
package cn.com.torrovo.trade.kchart.pop

import android.content.Context
import android.view.View

class KLineSettingDialog(context: Context): KLineSettingDialogMain(context) {
    override fun onCreate() {
        super.onCreate()
        mBinding?.run {
            closeView.visibility = View.GONE
        }
    }
}
