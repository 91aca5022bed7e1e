/*
 * A bottom dialog that shows two numbered hints and a list of channels for sending a code. setData
 * turns channel name strings into beans with an icon, a display name and a SendCodeType, and fills
 * the adapter. A tapped item's bean goes to the callback registered with onItemClickCallback.
 * SmsSwitchDialogBuilder passes an optional title through to the dialog.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.SendSmsSwitchMethodBean
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogBottomSendSmsSwitchMethodBinding
import unnamed.SmsSwitchMethodAdapter
import unnamed.setOnItemClick

@SuppressLint("ViewConstructor")
class BottomSendSmsSwitchMethodDialog(
    val mContext: Context,
    title: CharSequence?
) :
    BottomDialog<DialogBottomSendSmsSwitchMethodBinding>(
        mContext,
        DialogBottomSendSmsSwitchMethodBinding::inflate,
        title
    ) {

    private val mAdapter by lazy { SmsSwitchMethodAdapter() }
    /**
     * Defaults to a no-op, so taps before registration are ignored.
     */
    private var itemClickCallback: (SendSmsSwitchMethodBean) -> Unit = {}

    override fun setContentView() {
        super.setContentView()

        mContentBinding.apply {
            // The numbering prefixes are added in code rather than in the string resources.
            tvCheckPhoneNum.text = "1." + mContext.getString(R.string.double_check_your_phone_number)
            tvBeSabrTitle.text = "2." + mContext.getString(R.string.allow_some_time)

            recyclerView.setAdapter(mAdapter)

            // getOrNull skips a click whose position is no longer in the data, for example after
            // the list was replaced.
            mAdapter.setOnItemClick { _, _, position ->
                mAdapter.data.getOrNull(position)?.let {
                    itemClickCallback.invoke(it)
                }
            }

        }
    }

    fun onItemClickCallback(callback: ((SendSmsSwitchMethodBean) -> Unit)) {
        this.itemClickCallback = callback
    }

    /**
     * Matching ignores case. Unknown names are dropped, the input order is kept and duplicates
     * produce duplicate rows. Example: ["sms", "Voice", "email"] yields SMS then Voice Call.
     */
    fun setData(channelList: List<String>) {
        val resultList = mutableListOf<SendSmsSwitchMethodBean>()
        channelList.forEach { item ->
            if ("SMS".equals(item, true)) {
                resultList.add(
                    SendSmsSwitchMethodBean(
                        iconResId = R.drawable.icon2_send_otp_via_sms,
                        channelName = "SMS",
                        sendCodeType = SendCodeType.PHONE
                    )
                )
            }
            if ("WHATSAPP".equals(item, true)) {
                resultList.add(
                    SendSmsSwitchMethodBean(
                        iconResId = R.drawable.icon2_send_otp_via_wharsapp,
                        channelName = "WhatsApp",
                        sendCodeType = SendCodeType.WHATSAPP
                    )
                )
            }
            if ("ZALO".equals(item, true)) {
                resultList.add(
                    SendSmsSwitchMethodBean(
                        iconResId = R.drawable.icon2_send_otp_via_zalo,
                        channelName = "Zalo",
                        sendCodeType = SendCodeType.ZALO
                    )
                )
            }
            if ("VOICE".equals(item, true)) {
                resultList.add(
                    SendSmsSwitchMethodBean(
                        iconResId = R.drawable.icon2_send_otp_via_voice,
                        channelName = "Voice Call",
                        sendCodeType = SendCodeType.VOICE
                    )
                )
            }
        }
        // setList replaces whatever the adapter held before, so each call shows only the latest
        // channels.
        mAdapter.setList(resultList)
    }


    /**
     * 调用 build 方法，即可创建并返回对应的 Dialog对象
     * 需要在 build 之前调用需要赋值的方法！
     */
    class SmsSwitchDialogBuilder(activity: Activity?) :
        BaseDialogBuilder(activity) {

        private var title: CharSequence? = null

        fun setTitle(title: CharSequence?): SmsSwitchDialogBuilder {
            this.title = title
            return this
        }

        /**
         * The dialog receives the context given here, which the dialog also keeps as mContext for
         * string lookups.
         */
        override fun createDialog(context: Context): BottomDialog<*> {
            return BottomSendSmsSwitchMethodDialog(
                context,
                title
            )
        }

        /**
         * 必须调用此方法才能生成 Dialog 对象！
         */
        override fun build(): BottomSendSmsSwitchMethodDialog {
            // The cast holds only if super.create() returns the object made by createDialog.
            return super.create() as BottomSendSmsSwitchMethodDialog
        }
    }

}
