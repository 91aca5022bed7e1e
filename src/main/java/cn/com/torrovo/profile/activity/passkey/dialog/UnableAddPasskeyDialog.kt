/*
 * Bottom dialog telling the user a passkey cannot be added; its close button calls
 * PageLauncher.Companion.launch with the dialog's context.
 */
package cn.com.torrovo.profile.activity.passkey.dialog

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.base.dialog.BaseBottomDialog
import unnamed.PageLauncher
import unnamed.UnalbleAddPasskeyDialogBinding
import unnamed.onClick

/**
 *功能描述: 无法添加Passkey
 */
class UnableAddPasskeyDialog(context: Context,): BaseBottomDialog<UnalbleAddPasskeyDialogBinding>(context) {

    override fun getLayoutId() = R.layout.unalble_add_passkey_dialog


    override fun initViewBinding() {
        super.initViewBinding()
        // If mBinding or btnClose is null, the ?. calls skip attaching the listener without an
        // error.
        mBinding?.btnClose?.onClick { PageLauncher.Companion.launch(context) }
    }

    override fun getBinding(): UnalbleAddPasskeyDialogBinding {
        return UnalbleAddPasskeyDialogBinding.bind(popupImplView)
    }
}
