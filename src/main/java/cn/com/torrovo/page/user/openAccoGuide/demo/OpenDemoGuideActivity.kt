/*
 * Supplies the account-type and platform tip lists for the demo account guide screen, on top of a
 * base activity typed with a view binding and OpenDemoViewModel. The platform tips are built once
 * from the view model's platDataList. That list must therefore be filled before platTypeTipAdapter
 * is first read, and later changes to it are not reflected. The account-type tips are rebuilt on
 * every call to getAccountTypeTipAdapter from string resources and a stored value. The companion
 * also builds the launch intent.
 */
package cn.com.torrovo.page.user.openAccoGuide.demo

import android.content.Context
import android.content.Intent
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import cn.com.torrovo.page.user.openAccoGuide.demo.vm.OpenDemoViewModel
import unnamed.AccountTypeTipAdapter
import unnamed.ContextColorUtils
import unnamed.OpenDemoGuideBinding
import java.util.Locale

class OpenDemoGuideActivity : OpenDemoGuideActivityMain<OpenDemoGuideBinding, OpenDemoViewModel>() {

    companion object {
        /**
         * Both extras are always written, so when accountCd is omitted it is stored as a null
         * String extra.
         */
        fun createIntent(context: Context, isReset: Int, accountCd: String? = null): Intent =
            Intent(context, OpenDemoGuideActivity::class.java).apply {
                putExtra("isReset", isReset)
                putExtra("accountCd", accountCd)
            }

        /**
         * Resolves the color from a theme attribute, so its value follows the activity's current
         * theme.
         */
        private fun resolveAccentColor(activity: OpenDemoGuideActivity): Int {
            return ContextColorUtils.getColor(
                activity,
                R.attr.color_cebffffff_c1d1d1d
            )
        }

        private fun buildPlatTypeTipAdapter(activity: OpenDemoGuideActivity): AccountTypeTipAdapter {
            val adapter = AccountTypeTipAdapter()
            val tipList = ArrayList<AccountTypeTipBean>()
            for (platData in activity.mViewModel.platDataList) {
                // Entries follow the order of platDataList, and names are matched
                // case-insensitively, so "MT5" and "mt5" yield the same tip. Any other name adds
                // nothing to the list.
                when (platData.platFormName?.lowercase(Locale.getDefault())) {
                    "mt4" -> tipList.add(
                        AccountTypeTipBean(
                            "PLATFORM 4th",
                            activity.getString(R.string.fewer_built_in_features),
                            activity.getString(R.string.limited_product_diversity)
                        )
                    )
                    "mt5" -> tipList.add(
                        AccountTypeTipBean(
                            "PLATFORM 5th",
                            activity.getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                            activity.getString(R.string.covers_a_wider_etfs_and_more),
                            activity.getString(R.string.flexible_trading_options_indicators_and_timeframes),
                            R.drawable.draw_shape_c0e1324_cebffffff_r100,
                            activity.getString(R.string.recommended),
                            activity.accentColor
                        )
                    )
                    "vts" -> tipList.add(
                        AccountTypeTipBean(
                            "VTS",
                            activity.getString(R.string.without_third_is_more_secure),
                            activity.getString(R.string.autonomous_control_more_stable_system),
                            labelBgRes = R.drawable.shape_ce35728_r100,
                            labelStr = activity.getString(R.string.self_developed)
                        )
                    )
                }
            }
            adapter.setList(tipList)
            return adapter
        }
    }

    /**
     * Public so the companion's tip builder can use it as the MT5 label color; it is resolved
     * once, on first use, against the activity's theme.
     */
    val accentColor by lazy { resolveAccentColor(this) }
    /**
     * Built on first access and then reused; the platTypeTipAdapter override returns this same
     * instance every time.
     */
    private val platTypeTipAdapter2 by lazy { buildPlatTypeTipAdapter(this) }

    override fun getAccountTypeTipAdapter(): AccountTypeTipAdapter {
        val selPlat = mViewModel.platDataList.getOrNull(platAdapter.getSelectedPosition())
        // The stored supervise number decides the commission shown on the second tip: exactly "13"
        // gives 1 per side, and any other value gives 3.
        val isAddVal: String = SpManager.getSuperviseNum("")

        // A new adapter is created on each call, unlike the platform adapter, so every call
        // reflects the currently stored value.
        val adapter = AccountTypeTipAdapter()

        val mt4Args = selPlat?.platFormName?.lowercase(Locale.getDefault())?.let { it == "mt4" } ?: false

        val list = listOf(
            AccountTypeTipBean(
                getString(R.string.direct_stp_account),
                getString(R.string.spreads_from),
                getString(R.string.trade_with_commissions),
                getString(R.string.up_to_leverage, "1000")
            ),
            AccountTypeTipBean(
                getString(R.string.prime_ecn_account),
                getString(R.string.spreads_from2),
                if ("13" == isAddVal) {
                    // String.format uses the default locale to fill the resource's placeholder.
                    String.format(getString(R.string.trade_with_x_commissions_side), "1")
                } else {
                    String.format(getString(R.string.trade_with_x_commissions_side), "3")
                },
                getString(R.string.up_to_leverage, "1000")
            ),
            AccountTypeTipBean(
                getString(R.string.swap_free_account),
                getString(R.string.islamic_stp_islamic_available),
                getString(R.string.up_to_leverage, "1000")
            )
        )

        adapter.setList(list)
        return adapter
    }

    override val platTypeTipAdapter: AccountTypeTipAdapter
        get() = platTypeTipAdapter2
}
