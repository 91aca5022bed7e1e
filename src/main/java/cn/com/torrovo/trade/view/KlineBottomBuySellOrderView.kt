/*
 * Supplies the drawable resource IDs that KlineBottomBuySellOrderViewMain reads through the six
 * properties it overrides: three backgrounds for the lots container (normal, focused, invalid) and
 * three risk-level icons. Each property returns a value produced through a LazyFactory delegate
 * from a private companion function.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.R
import unnamed.AppInfo
import unnamed.LazyFactory

class KlineBottomBuySellOrderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KlineBottomBuySellOrderViewMain(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The three container backgrounds are the same in every theme; no mode check is made for
         * them.
         */
        private fun lotsContainerRes() =
            R.drawable.draw_shape_cf5f5f5_c1d243a_r100

        private fun lotsContainerFocusRes() =
            R.drawable.draw_shape_border_c1e1e1e_cebffffff_solid_cf5f5f5_c1d243a_r100

        private fun lotsContainerInvalidRes() =
            R.drawable.draw_shape_stroke_cf44040_solid_cf5f5f5_c1d243a_r100

        /**
         * The risk icons depend on AppInfo.isLightMode() when the delegate computes them: light
         * mode gets the plain drawable, otherwise the "_d" variant.
         */
        private fun lowRiskIconRes() =
            if (AppInfo.isLightMode()) R.drawable.img_low_risk else R.drawable.img_low_risk_d

        private fun mediumRiskIconRes() =
            if (AppInfo.isLightMode()) R.drawable.img_medium_risk else R.drawable.img_medium_risk_d

        private fun highRiskIconRes() =
            if (AppInfo.isLightMode()) R.drawable.img_high_risk else R.drawable.img_high_risk_d
    }

    /**
     * Each delegate wraps one companion function; the overrides below only forward these values.
     */
    private val lotsContainerId by LazyFactory.create { lotsContainerRes() }
    private val lotsContainerFocusId by LazyFactory.create { lotsContainerFocusRes() }
    private val lotsContainerInvalidId by LazyFactory.create { lotsContainerInvalidRes() }
    private val lowRiskIconId by LazyFactory.create { lowRiskIconRes() }
    private val mediumRiskIconId by LazyFactory.create { mediumRiskIconRes() }
    private val highRiskIconId by LazyFactory.create { highRiskIconRes() }

    override val lotsContainer: Int
        get() = lotsContainerId

    override val lotsContainerFocus: Int
        get() = lotsContainerFocusId

    override val lotsContainerInvalid: Int
        get() = lotsContainerInvalidId

    override val lowRiskIcon: Int
        get() = lowRiskIconId

    override val mediumRiskIcon: Int
        get() = mediumRiskIconId

    override val highRiskIcon: Int
        get() = highRiskIconId
}
