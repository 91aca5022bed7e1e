/*
 * Fills the account-configuration step with two kinds of tip lists. The tipAdapter property is
 * built lazily by createAccountTypeTips, which walks platformGroups in order and adds one tip for
 * each group named mt5, mts or mt4, ignoring case. buildAccountTypeTips returns a fixed list of
 * three account types with a leverage line each, and only the commission text of the second type
 * depends on the user's account type code.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import java.util.Locale
import unnamed.AccountTypeTipAdapter
import unnamed.ContextColorUtils

import unnamed.UserSession
class OpenLv1AccoConfFragment : OpenLv1AccoConfFragmentMain() {
    /**
     * The lazy tipAdapter reads platformGroups only on first access, so groups that change
     * afterwards are not reflected in it.
     */
    override val tipAdapter by lazy { createAccountTypeTips() }
    override fun buildAccountTypeTips(): AccountTypeTipAdapter {
        val tipAdapter = AccountTypeTipAdapter()
        val selectedObj = platformGroups.getOrNull(platformAdapter.selectedPosition)
        val accountTypeCode = UserSession.getAccountType()
        val selectedMt4 = "mt4" == selectedObj?.platFormName?.lowercase(Locale.getDefault())

        // The second tip's commission value comes from the session's account type code: "13" gives
        // "1", and any other code, including null, gives "3".
        tipAdapter.replaceTips(listOf(
            AccountTypeTipBean(getString(R.string.direct_stp_account),
                getString(R.string.spreads_from),
                getString(R.string.trade_with_commissions),
                getString(R.string.up_to_leverage, "1000")),

            AccountTypeTipBean(getString(R.string.prime_ecn_account),
                getString(R.string.spreads_from2),
                if ("13" == accountTypeCode)
                    String.format(getString(R.string.trade_with_x_commissions_side), "1")
                else
                    String.format(getString(R.string.trade_with_x_commissions_side), "3"),
                getString(R.string.up_to_leverage, "1000")),

            AccountTypeTipBean(getString(R.string.swap_free_account),
                getString(R.string.islamic_stp_islamic_available),
                getString(R.string.up_to_leverage, "1000"))
        ))
        return tipAdapter
    }

    private fun createAccountTypeTips(): AccountTypeTipAdapter {
        val tipAdapter = AccountTypeTipAdapter()
        val tips = ArrayList<AccountTypeTipBean>()
        // Each group is tested against all three names. Because the names differ, a group adds at
        // most one tip, but two groups with the same name add the same tip twice.
        for (group in platformGroups) {
            // Lowercasing makes the match case-insensitive, so a group named "MT5" still gets the
            // MT5 tip.
            if ("mt5" == group.platFormName?.lowercase(Locale.getDefault())) {
                tips.add(
                    AccountTypeTipBean(
                        "PLATFORM 5th",
                        getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                        getString(R.string.covers_a_wider_etfs_and_more),
                        getString(R.string.flexible_trading_options_indicators_and_timeframes),
                        R.drawable.draw_shape_c0e1324_cebffffff_r100,
                        getString(R.string.recommended),
                        ContextColorUtils.getColor(requireContext(), R.attr.color_cebffffff_c1d1d1d)
                    )
                )
            }
            if ("mts" == group.platFormName?.lowercase(Locale.getDefault())) {
                // Named arguments set only the label fields here, so the constructor parameters
                // that are not named keep their default values.
                tips.add(
                    AccountTypeTipBean(
                        "Copy Trading",
                        getString(R.string.save_time_studying_perfect_of_traders),
                        getString(R.string.earn_up_to_ideal_their_capital),
                        labelBgRes = R.drawable.shape_ce35728_r100,
                        labelStr = getString(R.string.popular),
                        labelStrColor = ContextCompat.getColor(requireContext(), R.color.cebffffff)
                    )
                )
            }
            // The MT4 tip passes no label background, text or color, so it is the only one of the
            // three shown without a label.
            if ("mt4" == group.platFormName?.lowercase(Locale.getDefault())) {
                tips.add(
                    AccountTypeTipBean(
                        "PLATFORM 4th",
                        getString(R.string.fewer_built_in_features),
                        getString(R.string.limited_product_diversity)
                    )
                )
            }
        }
        tipAdapter.setTips(tips)
        return tipAdapter
    }
}
