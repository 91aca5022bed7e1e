/*
 * Pending-order details screen that supplies its own sell color and tag background, and sets the
 * price precision from the product matching the order.
 */
package cn.com.torrovo.trade.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import unnamed.ActivityPendingDetailsBinding
import unnamed.OrderRepository

class PendingDetailsActivity : PendingDetailsActivityMain<ActivityPendingDetailsBinding, PositionDetailsViewModel>(){
    override val sellColor by lazy {
        ContextCompat.getColor(
            this,
            R.color.cf44040
        )
    }

    override val tagBackgroundRes by lazy {
        R.drawable.shape_c1ff44040_r100
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Finds the product whose symbol equals the order's symbol; with no match, precision falls
        // back to 2 digits.
        val findDataSymbol =
            OrderRepository.getProductList().firstOrNull { it.symbol == mViewModel.orderData?.symbol }
        precision = findDataSymbol?.digits ?: 2
    }
}
