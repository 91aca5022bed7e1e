/*
 * Bottom dialog for renaming a passkey. It pre-fills the field with passkeyBean's display name,
 * keeps a clear icon in step with the text, and on confirm passes the new name and the bean to
 * onSaveName before closing. Listeners are attached in initViewBinding and the name is filled in
 * initView, so passkeyBean has to be set before those run.
 */
package cn.com.torrovo.profile.activity.passkey.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.dialog.BaseBottomDialog
import cn.com.torrovo.data.account.PasskeyBean
import unnamed.DialogRenamePasskeyBinding
import unnamed.ToastUtil
import unnamed.onClick

import unnamed.ToastUtils
class RenamePasskeyDialog(context: Context)
    : BaseBottomDialog<DialogRenamePasskeyBinding>(context) {

    override fun getLayoutId() = R.layout.dialog_rename_passkey

    // 保存名字回调
    var onSaveName: ((String, PasskeyBean?) -> Unit)? = null
    var passkeyBean: PasskeyBean? = null

    override fun initViewBinding() {
        super.initViewBinding()
        setupListeners()
    }

    override fun initView() {
        super.initView()

        // 自动填充当前名字
        fillCurrentName()

    }

    // 设置监听
    fun setupListeners() {
        // 确认按钮点击
        mBinding.btnConfirm.onClick {
            val newName = mBinding.etName.text.toString()
            // Only an empty string is refused; a name made of spaces is kept as typed and passed
            // on unchanged.
            if (newName.isEmpty()) {
                ToastUtils.show("名字不能为空")
                return@onClick
            }
            onSaveName?.invoke(newName, passkeyBean)
            dismissDialog()
        }
        // 输入框监听（控制清除按钮显隐）
        mBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // when the icon appears.
                mBinding.ivClear.visibility =
                    if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        })
        // 清除按钮点击
        mBinding.ivClear.onClick { mBinding.etName.setText("") }
    }

    // 自动填充当前名字（修改模式默认数据）
    fun fillCurrentName(){
        passkeyBean?.let {
            mBinding.etName.setText(it.displayName)
            // Moves the cursor to the end of the filled-in name.
            mBinding.etName.setSelection(it.displayName.length)
        }
    }

    override fun bindLayout(): DialogRenamePasskeyBinding {
        return DialogRenamePasskeyBinding.bind(popupImplView)
    }

}
