/*
 * A title bar for the trade screen that shows an account id, an account status and a
 * connection-status text, plus a red dot. Clicks on the whole bar, the settings view and the
 * message view are passed to callbacks that the owner sets. The init block calls initListener,
 * which reads mBinding, so the layout is obtained from bindingLazy during construction. The click
 * lambdas read the callback fields only when a click happens, so the setters can be called at any
 * time after construction.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.torrovo.R

import unnamed.ConnectState
import unnamed.LazyFactory
import unnamed.StTradeTitleBinding
import unnamed.setBoldText
import unnamed.setRegularText
import unnamed.setDebounceClick

open class StTradeTitleViewMain @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Must stay declared above the init block: Kotlin runs property initializers and init blocks
     * in source order, so moving this below init would leave it unset when initListener reads
     * mBinding.
     */
    private val bindingLazy = LazyFactory.create {
        StTradeTitleBinding.inflate(LayoutInflater.from(context), this@StTradeTitleViewMain)
    }
    val mBinding: StTradeTitleBinding get() = bindingLazy.value
    init {
        initListener()
    }

   fun getConnectText(): String = mBinding.connectText.text.toString()

    fun getConnectVisibility(): Int = mBinding.connectText.visibility

    fun setConnectVisibility(visibility: Int) {
        mBinding.connectText.visibility = visibility
    }

    fun getTvConnect(): TextView = mBinding.connectText

    /**
     * These null initializers run after the init block has already attached the listeners; that is
     * harmless because the lambdas read the fields only on click.
     */
    private var titleViewClick: (() -> Unit)? = null
    private var settingClick: (() -> Unit)? = null
    private var messageClick: (() -> Unit)? = null
    fun setOnTitleViewClick(onTitleViewClick: (() -> Unit)?) {
        this.titleViewClick = onTitleViewClick
    }

    fun setOnSettingClick(onSettingClick: (() -> Unit)?) {
        this.settingClick = onSettingClick
    }

    fun setOnMessageClick(onMessageClick: (() -> Unit)?) {
        this.messageClick = onMessageClick
    }

    open fun initFont(){
        mBinding.accountStatus.setBoldText()
        mBinding.connectText.setRegularText()
    }

    fun initListener() {
        mBinding.root.setDebounceClick { titleViewClick?.invoke() }
        mBinding.settingView.setDebounceClick { settingClick?.invoke() }
        mBinding.messageView.setDebounceClick { messageClick?.invoke() }
    }

    fun setAccountId(accountId: String) {
        mBinding.accountId.text = accountId
    }

    fun setAccountStatus(status: String) {
        mBinding.accountStatus.text = status
    }

    @SuppressLint("SetTextI18n")
    fun setConnectText(state: ConnectState) {
        // Connecting and Disconnected both show the localized connecting text with an ellipsis,
        // and OPEN clears it; visibility is left unchanged, unlike in showConnecting.
        mBinding.connectText.text = when (state) {
            is ConnectState.Connecting, is ConnectState.Disconnected -> "${context.getString(R.string.connecting)}..."
            is ConnectState.OPEN -> ""
        }
    }

    @SuppressLint("SetTextI18n")
    fun showConnecting() {
        mBinding.connectText.text = "${context.getString(R.string.connecting)}..."
        mBinding.connectText.visibility = VISIBLE
    }

    fun setRedDotVisibility(isVisible: Boolean) {
        // Hiding uses GONE, so the dot takes no layout space when off.
        mBinding.redDot.visibility = if (isVisible) VISIBLE else GONE
    }
}
