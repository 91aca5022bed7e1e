/*
 * Builds the list of platform explanation cards shown in the bottom popup when the platform row is
 * tapped. It overrides the base activity's lazily built platform adapter only to restyle the
 * cards. It walks the presenter's platform list once and adds a card for each entry whose
 * lowercased name is mt5, mts or mt4, so cards follow the presenter's order and any other name
 * adds nothing.
 */
package cn.com.torrovo.page.user.openAccountThird

import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheModel
import unnamed.AccountTypeTipAdapter
import unnamed.ContextColorUtils
import java.util.ArrayList
import java.util.Locale

class OpenAccountThirdActivity : OpenAccountThirdActivityMain<OpenAccountThirdPresenter?, OpenAccountCacheModel?>() {
    /**
     * Being lazy, the list is built from whatever the presenter's platform list holds at first
     * access, which happens on the first tap of the platform row; platforms loaded after that are
     * never added.
     */
    override val platTypeTipAdapter: AccountTypeTipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            val dataList = ArrayList<AccountTypeTipBean>()
            for (item in mPresenter.platFormDataList) {
                // The name is lowercased with the default locale before comparing, so "MT5" and
                // "mt5" both match, and a null name fails all three checks.
                if ("mt5" == item.platFormName?.lowercase(Locale.getDefault())) {
                    dataList.add(
                        AccountTypeTipBean(
                            "PLATFORM 5th",
                            this@OpenAccountThirdActivity.getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                            this@OpenAccountThirdActivity.getString(R.string.covers_a_wider_etfs_and_more),
                            this@OpenAccountThirdActivity.getString(R.string.flexible_trading_options_indicators_and_timeframes),
                            R.drawable.draw_shape_c0e1324_cebffffff_r100,
                            this@OpenAccountThirdActivity.getString(R.string.recommended),
                            ContextColorUtils.getAttrColor(this@OpenAccountThirdActivity, R.attr.color_cebffffff_c1d1d1d)
                        )
                    )
                }
                // The Copy Trading card takes its label colour from a fixed color resource, while
                // the mt5 card above resolves its colour from a theme attribute of this activity.
                if ("mts" == item.platFormName?.lowercase(Locale.getDefault())) {
                    dataList.add(
                        AccountTypeTipBean(
                            "Copy Trading",
                            this@OpenAccountThirdActivity.getString(R.string.save_time_studying_perfect_of_traders),
                            this@OpenAccountThirdActivity.getString(R.string.earn_up_to_ideal_their_capital),
                            labelBgRes = R.drawable.shape_ce35728_r100,
                            labelStr = this@OpenAccountThirdActivity.getString(R.string.popular),
                            labelStrColor = getColor(R.color.cebffffff),
                        )
                    )
                }
                if ("mt4" == item.platFormName?.lowercase(Locale.getDefault())) {
                    dataList.add(
                        AccountTypeTipBean(
                            "PLATFORM 4th",
                            this@OpenAccountThirdActivity.getString(R.string.fewer_built_in_features),
                            this@OpenAccountThirdActivity.getString(R.string.limited_product_diversity),
                        )
                    )
                }
            }
            // setList replaces the adapter's data; when the list stays empty, the base onClick
            // shows no popup for the platform row.
            setList(dataList)
        }
    }
}
