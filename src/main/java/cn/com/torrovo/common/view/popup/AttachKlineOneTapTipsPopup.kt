/*
 * Attach-style popup that shows the one-tap tip layout anchored to a view and then closes itself.
 * After binding the layout in onCreate, it launches a main-dispatcher coroutine on the supplied
 * lifecycle scope that waits 2000 ms and then dismisses, so that coroutine's lifetime follows the
 * scope and not the popup.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.core.AttachPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AttachKlineOneTapTipsBinding
import unnamed.LifecycleLaunchScope

@SuppressLint("ViewConstructor")
class AttachKlineOneTapTipsPopup(context: Context, private val scope: LifecycleLaunchScope) :
    AttachPopupView(context) {
    private lateinit var binding: AttachKlineOneTapTipsBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_kline_one_tap_tips_guide
    }

    override fun onCreate() {
        super.onCreate()

        binding = AttachKlineOneTapTipsBinding.bind(popupImplView)

        // closes the tip automatically after two seconds
        scope.launch(Dispatchers.Main) {
            delay(2000L)
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
