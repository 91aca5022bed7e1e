/*
 * Specializes the shared share popup with different backgrounds and a hidden S2 list, while
 * SharePopupMain keeps all constructor arguments and builds the popup. The companion defines the
 * share-type codes (TYPE_*) that callers pass in; ShareViewModel compares against TYPE_RAF. It
 * also defines the item-layout codes (ITEM_TYPE_*). To get an instance, callers go through create,
 * which hands every argument to SharePopupMain.createSharePopup and returns its result.
 */
package cn.com.torrovo.common.view.share

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountTradeBean
import unnamed.ShareContentData

/**
 * Lint's ViewConstructor check is silenced because this view takes its own parameter list instead
 * of the standard view constructors.
 */
@SuppressLint("ViewConstructor")
class SharePopup(
    activity: Activity,
    shareType: Int,
    viewModel: ShareViewModel,
    signalId: String?,
    shareData: ShareContentData,
    isIB: Boolean = false,
    accountList: MutableList<AccountTradeBean>? = null,
): SharePopupMain(activity, shareType, viewModel, signalId, shareData, isIB, accountList) {

    /**
     * Restyles the content after the base content setup has run.
     */
    override fun setContentView() {
        // Called first so the background and visibility changes below come after the base setup
        // and replace whatever it applied to the same views.
        super.setContentView()
        mContentBinding.tvAccountType.background = ContextCompat.getDrawable(context, R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r10)
        // INVISIBLE rather than GONE, so the S2 list still takes up its layout space and the views
        // placed around it do not move.
        mContentBinding.recycleViewS2.visibility = View.INVISIBLE
        // The S3 top bar and the edit area get the same top-rounded drawable, so they look alike.
        mContentBinding.clS3Top.background = ContextCompat.getDrawable(context,R.drawable.draw_shape_cffffff_c1e1e1e_top_r20)
        mContentBinding.clEdit.background = ContextCompat.getDrawable(context,R.drawable.draw_shape_cffffff_c1e1e1e_top_r20)
    }

    companion object {

        /**
         * The TYPE_* codes are consecutive hex values. TYPE_RAF (0x1005) is declared last but sits
         * in the middle of the sequence.
         */
        const val TYPE_KLINE = 0x1001 // K线图
        const val TYPE_STRATEGY_DETAIL = 0x1002 // 策略详情

        const val TYPE_ORDER = 0x1003 // 成交记录
        const val TYPE_ORDER_HISTORY = 0x1004 // 历史委托
        const val TYPE_STRATEGY_ORDER = 0x1006 // 策略 成交记录
        const val TYPE_STRATEGY_ORDER_HISTORY = 0x1007 // 策略 历史委托

        const val TYPE_SCREENSHOT = 0x1008 // 截屏
        /**
         * ShareViewModel.getRefereeInfo and getRefereeInfoIB compare shareType with this value. On
         * a match they send activityType and inviteStatus as "2"; for any other type, or null,
         * they send "1".
         */
        const val TYPE_RAF = 0x1005


        const val ITEM_TYPE_1 = 0x1111 // KLINE 成交 历史 默认显示2个
        const val ITEM_TYPE_2 = 0x2222 // STRATEGY DETAIL 默认策略显示3列
        const val ITEM_TYPE_3 = 0x3333 // STRATEGY 成交 历史 默认显示3个


        /**
         * 创建分享弹窗
         * @param activity    Activity对象
         * @param shareType   分享类型
         * @param signalId    策略ID（如果分享类型为K线或者成交或者历史委托，非必传）
         * @param viewModel   页面viewModel对象
         * @param shareData   分享内容数据
         * @param isAssResStrategy 是否移除X，关联，金额，显示账户类型Picker，加载奖励金账号
         * @param rebateAccount 有值翻牌，显示翻牌金额，隐藏关联和金额
         * @param isScreenShot 是否为页面截屏分享
         */
        fun create(
            activity: Activity,
            shareType: Int,
            signalId: String?,
            viewModel: ShareViewModel,
            shareData: ShareContentData?,
            isAssResStrategy: Boolean,
            rebateAccount: MutableList<AccountTradeBean>?,
            isScreenShot: () -> Unit,
        ): SharePopup {
            // Passes every argument through unchanged and in the same order. isScreenShot is a
            // callback handed on as is, not a flag.
            return SharePopupMain.createSharePopup(
                activity,
                shareType,
                signalId,
                viewModel,
                shareData,
                isAssResStrategy,
                rebateAccount,
                isScreenShot,
            )
        }
    }
}
