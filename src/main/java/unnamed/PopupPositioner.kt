package unnamed

import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Shows a picker popup under the view that was tapped ([touchView], the arrow's larger touch area),
 * with its [arrowView] turned up while the popup is open and back down once it closes.
 */
object PopupPositioner {

    fun show(touchView: View, arrowView: View, popup: BasePopupView) {
        XPopup.Builder(touchView.context)
            .atView(touchView)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView) {
                    arrowView.animate().rotation(180f).start()
                }

                override fun onDismiss(popupView: BasePopupView) {
                    arrowView.animate().rotation(0f).start()
                }
            })
            .asCustom(popup)
            .show()
    }
}
