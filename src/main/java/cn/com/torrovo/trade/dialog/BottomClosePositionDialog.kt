/*
 * Close-position variant of BottomClosePositionDialogMain. It passes its title, order data and
 * both callbacks to the parent unchanged. After the parent sets up its content, it restyles the
 * volume, price and amount inputs and the seek bar's bubble text colour.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.viewmodel.ClosePositionConfirmData
import unnamed.ContextColorUtils

/**
 * 平仓对话框实现类
 * 继承自BottomClosePositionDialogMain，添加平仓特定的UI样式
 *
 * @property context 父Activity
 * @property title 对话框标题
 * @property data 订单数据
 * @property onCloseSuccess2 平仓成功的回调
 * @property onCloseOrder2 平仓订单的回调
 */
@SuppressLint("ViewConstructor")
class BottomClosePositionDialog(
    context: FragmentActivity,
    title: CharSequence?,
    data: ShareOrderData?,
    var onCloseSuccess2: ((
        closePositionConfirmData: ClosePositionConfirmData
    ) -> Unit)? = null,
    var onCloseOrder2: ((data: ShareOrderData) -> Unit)? = null
) : BottomClosePositionDialogMain(
    context,
    title,
    data,
    onCloseSuccess2,
    onCloseOrder2
) {

    /**
     * 平仓对话框构建器
     */
    class CloseDialogBuilder(activity: Activity) : Builder(activity)

    /**
     * 初始化对话框内容
     * 设置平仓特定的UI样式和背景
     */
    override fun initContentView() {
        /**
         * Called first, so the backgrounds and bubble colour set below replace whatever the
         * parent's initContentView applied.
         */
        super.initContentView()

        // 设置输入框背景
        mContentBinding.etVolume.background =
            ContextCompat.getDrawable(context, R.drawable.select_pnl_et_bg)
        /**
         * All three input fields share the select_pnl_et_bg drawable, each getting its own
         * instance from getDrawable.
         */
        mContentBinding.etPrice.background =
            ContextCompat.getDrawable(context, R.drawable.select_pnl_et_bg)
        mContentBinding.etAmount.background =
            ContextCompat.getDrawable(context, R.drawable.select_pnl_et_bg)

        // 设置气泡文本颜色
        mContentBinding.seekBar.bubbleTextColor = (
            ContextColorUtils.getAttrColor(
                context,
                R.attr.color_cebffffff_c1d1d1d
            )
        )
    }
}
