/*
 * Swaps the two styling hooks of CloseHistoryActivityMain for a colour and rounded background
 * loaded lazily from other resources. The inherited close-history screen logic stays unchanged.
 */
package cn.com.torrovo.trade.activity

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.CloseHistoryViewModel
import unnamed.ActivityCloseHistoryBinding

class CloseHistoryActivity : CloseHistoryActivityMain<ActivityCloseHistoryBinding, CloseHistoryViewModel>() {

    private val colorValue2 by lazy { ContextCompat.getColor(this, R.color.cf44040) }
    private val shapeDrawable2 by lazy { ContextCompat.getDrawable(this, R.drawable.shape_c1ff44040_r100) }

    /**
     * Overrides return the lazily loaded values, so each resource is looked up once per activity.
     */
    override val ce35728: Int get() = colorValue2
    override val shape_c1fe35728_r100: Drawable? get() = shapeDrawable2
}
