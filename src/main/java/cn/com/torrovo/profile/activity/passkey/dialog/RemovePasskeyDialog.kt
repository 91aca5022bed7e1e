/*
 * Bottom dialog that asks to remove one passkey. It shows passkeyBean's display name and, on
 * delete, hands that bean to onDeleteCallBack and closes, leaving the removal itself to the
 * caller.
 */
package cn.com.torrovo.profile.activity.passkey.dialog

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.base.dialog.BaseBottomDialog
import cn.com.torrovo.data.account.PasskeyBean
import unnamed.DialogRemovePasskeyBinding
import unnamed.onClick

class RemovePasskeyDialog(context: Context) : BaseBottomDialog<DialogRemovePasskeyBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_remove_passkey

    var passkeyBean: PasskeyBean? = null
    var onDeleteCallBack: ((PasskeyBean?) -> Unit)?=null

    override fun initView() {
        super.initView()
        // The name is read only once, here, so passkeyBean must be set before the dialog
        // initialises its views.
        mBinding.tvName.text = passkeyBean?.displayName
    }

    override fun initViewBinding() {
        super.initViewBinding()
        setupDeleteClick()
    }

    fun setupDeleteClick() {
        mBinding.btnDelete.onClick {
            // 回调给外部处理删除
            onDeleteCallBack?.invoke(passkeyBean)
            // The dialog is dismissed only after the callback returns, and a null passkeyBean is
            // passed on as null.
            dismissDialog()
        }
    }



    override fun bindLayout(): DialogRemovePasskeyBinding {
        return DialogRemovePasskeyBinding.bind(popupImplView)
    }

}
