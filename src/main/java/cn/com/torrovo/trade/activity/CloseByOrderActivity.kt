/*
 * Reuses the close-by screen and overrides its two sell-styling hooks, so sell labels and list
 * rows use the cf44040 color and matching drawable.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.CloseByOrderViewModel
import unnamed.ActivityCloseByOrderBinding

class CloseByOrderActivity : CloseByOrderActivityMain<ActivityCloseByOrderBinding, CloseByOrderViewModel>() {
    override val ce35728: Int by lazy { ContextCompat.getColor(this, R.color.cf44040) }

    override val shape_c1fe35728_r100: Int by lazy { R.drawable.shape_c1ff44040_r100 }

}
