/*
 * Builds the platform tip list and the success-dialog behaviour for a same-name account opening
 * screen whose shared behaviour comes from OpenAccoSameNameActivityMain. initParam copies the
 * campaign id from the intent into the view model. The tip adapter reads the view model's platform
 * list when the adapter is first used. When the success dialog is clicked, that campaign id
 * decides which EventBus event is posted, and then the screen closes.
 */
package cn.com.torrovo.page.user.openAccoGuide.same

import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import java.util.Locale
import unnamed.AccountTypeTipAdapter
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.OpenAccoSameNameBinding
import unnamed.StringUtils

class OpenAccoSameNameActivity : OpenAccoSameNameActivityMain<OpenAccoSameNameBinding, OpenSameNameViewModel>() {
    /**
     * The adapter is built lazily, so mViewModel.platFormDataList must already be filled when the
     * adapter is first accessed. Tips keep the order of that list, and a platform whose lowercased
     * name matches none of the three cases adds no tip.
     */
    override val platTypeTipAdapter: AccountTypeTipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            val tradePlatformInfoList: ArrayList<AccountTypeTipBean> = ArrayList()
            mViewModel.platFormDataList.forEach() {
                // A null platFormName gives null through the safe call, which equals none of the
                // strings, so that entry is skipped.
                if (it.platFormName?.lowercase(Locale.getDefault()) == "mt5") {
                    tradePlatformInfoList.add(
                        AccountTypeTipBean(
                            title = "PLATFORM 5th",
                            labelStrColor = ContextColorUtils.getAttrColor(this@OpenAccoSameNameActivity, R.attr.color_cebffffff_c1d1d1d),
                            labelBgRes = R.drawable.draw_shape_c0e1324_cebffffff_r100,
                            tip1 = getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                            tip2 = getString(R.string.covers_a_wider_etfs_and_more),
                            tip3 = getString(R.string.flexible_trading_options_indicators_and_timeframes),
                            labelStr = getString(R.string.recommended)
                        )
                    )
                }
                // Unlike the first entry, this one sets no tip3 and takes its label colour from a
                // colour resource rather than a theme attribute.
                if (it.platFormName?.lowercase(Locale.getDefault()) == "mts") {
                    tradePlatformInfoList.add(
                        AccountTypeTipBean(
                            title = "Copy Trading",
                            labelStrColor = getColor(R.color.cebffffff),
                            labelBgRes = R.drawable.shape_ce35728_r100,
                            tip1 = getString(R.string.save_time_studying_perfect_of_traders),
                            tip2 = getString(R.string.earn_up_to_ideal_their_capital),
                            labelStr = getString(R.string.popular)
                        )
                    )
                }
                // This entry sets only a title and two tips, with no label text, colour or
                // background.
                if (it.platFormName?.lowercase(Locale.getDefault()) == "mt4") {
                    tradePlatformInfoList.add(
                        AccountTypeTipBean(
                            title = "PLATFORM 4th",
                            tip1 = getString(R.string.fewer_built_in_features),
                            tip2 = getString(R.string.limited_product_diversity)
                        )
                    )
                }
            }
            // The list is handed over once, after the loop; it is empty when no platform name
            // matched.
            setList(tradePlatformInfoList)
        }
    }

    override fun initParam(bundle: Bundle?) {
        super.initParam(bundle)
        // This runs after the base initParam, and the value stored here later chooses the branch
        // in showOpenSuccessDialogOnClick and in the view model's openSameAccountOnSuccess.
        mViewModel.campaignId = StringUtils.ifNull(intent.extras?.getString("campaignId"), "")
    }

    override fun showOpenSuccessDialogOnClick() {
        // With a campaign id a DataEvent is posted, otherwise a plain String; EventBus delivers by
        // event type, so each receiver must subscribe to the matching type.
        if (mViewModel.campaignId.isNotEmpty()) {
            EventBus.getDefault().post(
                DataEvent("notice_h5_kyc_refresh")
            )
        } else {
            EventBus.getDefault().post("refresh_account_manager")
        }
        // The screen closes in both branches, right after the event is posted.
        finish()
    }
}
