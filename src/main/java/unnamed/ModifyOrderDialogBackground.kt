/*
 * Extends ModifyOrderPresenter only to supply one resource drawable as the inactive background.
 * All constructor arguments pass through unchanged, including the four flags that default to true
 * and the optional callback.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomDialogModifyOrderBinding
import cn.com.torrovo.trade.dialog.BottomModifyOrderDialog
import cn.com.torrovo.trade.viewmodel.BottomModifyOrderViewModel
import com.google.gson.JsonObject

class ModifyOrderDialogBackground(
    activity: FragmentActivity,
    dialog: BottomModifyOrderDialog,
    binding: DialogBottomDialogModifyOrderBinding,
    viewModel: BottomModifyOrderViewModel,
    isCypNumVis: Boolean = true,
    isRateProVis: Boolean = true,
    isAmountMvl: Boolean = true,
    isLossMvl: Boolean = true,
    onLossSwitchChanged: ((JsonObject) -> Unit)? = null
) : ModifyOrderPresenter(
    activity,
    dialog,
    binding,
    viewModel,
    isCypNumVis,
    isRateProVis,
    isAmountMvl,
    isLossMvl,
    onLossSwitchChanged
) {

    /**
     * The drawable is loaded on first access and reused for every later getInactiveDrawable call.
     * It stays null if the resource lookup returns null.
     */
    private val backgroundDrawable by lazy {
        ContextCompat.getDrawable(activity, R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
    }

    override fun getInactiveDrawable(): Drawable? = backgroundDrawable
}
