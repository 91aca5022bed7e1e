package cn.com.torrovo.trade.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import unnamed.ActivityPendingDetailsBinding
import unnamed.OrderRepository

class PendingDetailsActivity : PendingDetailsActivityMain<ActivityPendingDetailsBinding, PositionDetailsViewModel>(){
    override fun getSellColor(): Int {
        return ContextCompat.getColor(
            this,
            R.color.cf44040
        )
    }

    override fun getTagBackgroundRes(): Int {
        return R.drawable.shape_c1ff44040_r100
    }

    override fun initOrderData(savedInstanceState: Bundle?) {
        super.initOrderData(savedInstanceState)
        val findDataSymbol =
            OrderRepository.getProductList().firstOrNull { it.symbol == viewModel.orderData?.symbol }
        // Falls back to 2 decimal digits when no product matches.
        precision = findDataSymbol?.digits ?: 2
    }
}
