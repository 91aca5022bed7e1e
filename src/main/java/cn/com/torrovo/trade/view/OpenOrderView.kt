/*
 * Adds margin-title click handling on top of the inherited open-order view. A tap shows the
 * inherited margin fees tip when the view model reports an unlimited account. Otherwise it builds
 * a bottom info dialog of localized margin hints, and the dialog's link opens an in-app web page.
 * Only that second branch notifies the view model of the click.
 */
package cn.com.torrovo.trade.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import unnamed.DomainConfig
import unnamed.setClickListener

class OpenOrderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : OpenOrderViewMain(context, attrs, defStyleAttr) {

    override fun initListener() {
        super.initListener()
        mBinding.tvMarginTitle.setClickListener {
            // A null view model counts as not unlimited, so it falls through to the hint dialog.
            if (mViewModel?.isUnLimitAccount == true) {
                showMarginFeesTipDialog()
            } else {
                // The view's context must be an Activity here or this cast throws; the sub-list
                // holds five hint lines shown under the link text.
                BottomInfoListDialog.Builder(context as Activity)
                    .setTitle(context.getString(R.string.margin))
                    .setDataList(arrayListOf(HintLocalData(context.getString(R.string.a_portion_of_open_position))))
                    .setLinkText(context.getString(R.string.formulas_and_examples))
                    .setSubDataList(
                        arrayListOf(
                            HintLocalData(
                                context.getString(R.string.during_special_period_remains_unaffected)
                            ),
                            HintLocalData(context.getString(R.string.special_period_include)),
                            HintLocalData(context.getString(R.string.from_minutes_before_the_release)),
                            HintLocalData(context.getString(R.string.from_hour_before_trading_day)),
                            HintLocalData(context.getString(R.string.affected_instruments_during_and_indices)),
                        )
                    ).setLinkListener {
                        // The link handler needs the context to be MainActivity specifically,
                        // since it opens the page through that activity's openActivity.
                        val activity = context as MainActivity
                        val bundle = Bundle()
                        bundle.putString("title", context.getString(R.string.margin_formulas))
                        // The path is appended to whatever base DomainConfig returns, with no
                        // separator added here.
                        bundle.putString(
                            "url", DomainConfig.getActiveH5Url() + "h5/feature/socialTrading/marginCalculation"
                        )
                        bundle.putInt("tradeType", 3)
                        activity.openActivity(HtmlActivity::class.java, bundle)
                    }.build().showDialog()

                mViewModel?.tradePageMarginAnnotationClick()
            }
        }
    }
}
