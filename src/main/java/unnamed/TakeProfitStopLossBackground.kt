/*
 * Presenter for the take-profit/stop-loss dialog whose inactive state uses one fixed drawable.
 * Every other behaviour, and the selected and enabled flags (both true by default), are passed
 * straight to AbstractTpSlPresenter.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.R
import cn.com.torrovo.trade.dialog.BottomTakeProfitStopLossDialog
import cn.com.torrovo.trade.viewmodel.TakeProfitStopLossViewModel

class TakeProfitStopLossBackground(
    activity: FragmentActivity,
    dialog: BottomTakeProfitStopLossDialog,
    binding: DialogTakeProfitStopLossBinding,
    model: TakeProfitStopLossViewModel,
    selectedState: Boolean = true,
    enabledState: Boolean = true
) : AbstractTpSlPresenter(activity, dialog, binding, model, selectedState, enabledState) {

    companion object {
        private val Context.backgroundDrawable: Drawable?
            get() = ContextCompat.getDrawable(this, R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
    }

    /**
     * Loaded through the companion extension on the first inactiveBackground call and reused
     * afterwards. It is null if ContextCompat cannot resolve the resource.
     */
    private val backgroundDrawable by lazy {
        activity.backgroundDrawable
    }

    override fun inactiveBackground(): Drawable? {
        return backgroundDrawable
    }
}
