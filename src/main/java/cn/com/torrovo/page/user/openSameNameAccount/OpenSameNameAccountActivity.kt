/*
 * Builds the two lists of tip cards that this account-opening screen shows. The platform list
 * comes from presenter.platFormDataList: each entry whose lowercased name is mt5, mts or mt4 adds
 * one card. The account-type list comes from the regulator code in SpManager, which sets the
 * titles, the commission figures and whether a swap-free card appears. Both read presenter state,
 * so that data must be loaded before either adapter is first requested.
 */
package cn.com.torrovo.page.user.openSameNameAccount

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import unnamed.AccountTypeTipAdapter
import unnamed.ContextColorUtils
import java.util.Locale

class OpenSameNameAccountActivity : OpenSameNameAccountActivityMain<OpenSameNameAccountPresenter, OpenSameNameAccountModel>() {
    /**
     * The lazy delegate builds the adapter on first access only and then keeps returning it. A
     * platform list that is empty at that moment leaves the cached adapter empty, and later
     * changes to platFormDataList are not reflected.
     */
    private val accountTypeTipsLazy = lazy { buildPlatformTips(this) }
    override fun getAccountTypeTipAdapter() : AccountTypeTipAdapter{
        return accountTypeTipsLazy.value
    }


    /**
     * Unlike the platform tips, this builds a new adapter on every call, so it always reflects the
     * regulator code stored at that moment.
     */
    override fun createAccountTypeTipsForPopup(): AccountTypeTipAdapter {
        val item = presenter.platFormDataList.getOrNull(presenter.platFormIndex)
        val tips = AccountTypeTipAdapter()
        // A missing regulator code becomes an empty string, which falls through to the default
        // branches: a raw_ecn_account title, a commission of "3" and a swap-free card.
        val promo = SpManager.getRegulatorCode().orEmpty()
        "mt4" == item?.platFormName?.lowercase(Locale.getDefault())
        val dataList = ArrayList<AccountTypeTipBean>().apply {
            add(
                AccountTypeTipBean(
                    title = getString(R.string.standard_stp_account),
                    depositLabel = getString(R.string.spreads_from),
                    depositValue = getString(R.string.trade_with_commissions),
                    leverageValue = getString(R.string.up_to_leverage,"1000")
                )
            )
            // For code "1" the title is "RAW CLASSIC" plus the account string and the commission
            // is "2.5". For "13" the title is raw_ecn_account and the commission is "1".
            add(
                AccountTypeTipBean(
                    title = if (promo == "1") {
                        "RAW CLASSIC ${getString(R.string.account)}"
                    } else {
                        getString(R.string.raw_ecn_account)
                    },
                    depositLabel = getString(R.string.spreads_from2),
                    depositValue = when (promo) {
                        "1" -> String.format(getString(R.string.trade_with_x_commissions_side), "2.5")
                        "13" -> String.format(getString(R.string.trade_with_x_commissions_side), "1")
                        else -> String.format(getString(R.string.trade_with_x_commissions_side), "3")
                    },
                    leverageValue = getString(R.string.up_to_leverage,"1000")
                )
            )
            // The swap-free card is dropped only for code "1". Code "1" therefore yields two
            // cards, and every other code yields three.
            if (promo != "1") {
                add(AccountTypeTipBean(
                    title = getString(R.string.swap_free_account),
                    depositLabel = getString(R.string.islamic_stp_islamic_available),
                    depositValue = getString(R.string.up_to_leverage,"1000")
                )
                )
            }
        }
        tips.l0(dataList)
        return tips
    }




    /**
     * Cards follow the order of the presenter list, so [mt4, mt5] gives PLATFORM 4th then PLATFORM
     * 5th. Names that match none of the three add nothing.
     */
    private fun buildPlatformTips(activity : OpenSameNameAccountActivity): AccountTypeTipAdapter {
        val tips = AccountTypeTipAdapter()
        val dataList = ArrayList<AccountTypeTipBean>()
        // A null platFormName makes each safe-call chain null, so all three comparisons fail and
        // the item is skipped.
        presenter.platFormDataList.forEach { item ->
            if ("mt5" == item.platFormName?.orEmpty()?.lowercase(Locale.getDefault())) {
                dataList.add(
                    AccountTypeTipBean(
                        title = "PLATFORM 5th",
                        depositLabel = getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                        depositValue = getString(R.string.covers_a_wider_etfs_and_more),
                        leverageValue = getString(R.string.flexible_trading_options_indicators_and_timeframes),
                        cardLabelDrawableRes = R.drawable.draw_shape_c0e1324_cebffffff_r100,
                        cardLabelText = getString(R.string.recommended),
                        cardLabelColor = ContextColorUtils.getAttrColor(activity,R.attr.color_cebffffff_c1d1d1d)
                    )
                )
            }
            // This label colour comes from a fixed colour resource, whereas the mt5 label colour
            // is resolved from a theme attribute through the activity.
            if ("mts" == item.platFormName?.orEmpty()?.lowercase(Locale.getDefault())) {
                dataList.add(
                    AccountTypeTipBean(
                        title = "Copy Trading",
                        depositLabel = getString(R.string.save_time_studying_perfect_of_traders),
                        depositValue = getString(R.string.earn_up_to_ideal_their_capital),
                        cardLabelDrawableRes = R.drawable.shape_ce35728_r100,
                        cardLabelText = getString(R.string.popular),
                        cardLabelColor = getColor(R.color.cebffffff)
                    )
                )
            }
            // This card sets no leverage value and no label fields.
            if ("mt4" == item.platFormName?.orEmpty()?.lowercase(Locale.getDefault())) {
                dataList.add(
                    AccountTypeTipBean(
                        title = "PLATFORM 4th",
                        depositLabel = getString(R.string.fewer_built_in_features),
                        depositValue = getString(R.string.limited_product_diversity),

                        )
                )
            }
        }
        tips.k0(dataList)
        return tips
    }



}
