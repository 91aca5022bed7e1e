/*
 * Shows one account-permission row: a title, a hint wrapped in parentheses, and an icon, all
 * chosen from a type code read from XML attributes. The constructor inflates the binding, reads
 * the pass, hint_show and type attributes, and then calls updateText. updateText sets whether the
 * hint shows, calls refreshStyle for colors and the icon, and then fills in the title and hint
 * strings. setPass later changes only the pass state and re-runs hint visibility and styling,
 * leaving the texts as they are.
 */
package cn.com.obmerel.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.com.obmerel.R
import unnamed.OpenAccountPermissionBinding
import unnamed.ThemeManager

@SuppressLint("CustomViewStyleable")
class OpenAccountPermissionText : ConstraintLayout {

    private var hintShow = false
    private var pass = false
    /**
     * Assigned first in the constructor, before any method reads it.
     */
    private lateinit var binding: OpenAccountPermissionBinding

    /**
     * 1:trading account  2:deposit   3: trade   其他:withdrawal
     */
    private var type = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // attachToRoot is true, so the inflated views become children of this layout; this must
        // happen before updateText touches the binding.
        binding = OpenAccountPermissionBinding.inflate(LayoutInflater.from(context), this, true)
        val obtainAttributes = context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Permission_Text)
        pass = obtainAttributes.getBoolean(R.styleable.OpenAccount_Permission_Text_pass, false)
        hintShow = obtainAttributes.getBoolean(R.styleable.OpenAccount_Permission_Text_hint_show, false)
        type = obtainAttributes.getString(R.styleable.OpenAccount_Permission_Text_type).orEmpty()
        // Runs only after all three attributes are read, because visibility, texts and icon depend
        // on pass, hintShow and type together.
        updateText()
        obtainAttributes.recycle()
    }


    fun setPass(pass: Boolean): OpenAccountPermissionText {
        this.pass = pass
        // The hint shows only when the row has not passed and hint_show was set; for example,
        // pass=false and hintShow=true makes it visible.
        binding.hint.isVisible = pass.not() && hintShow
        refreshStyle()
        return this
    }

    /**
     * Bypasses the pass/hintShow rule; the next setPass or updateText recomputes visibility and
     * overrides this.
     */
    fun setHintVisible(visible: Boolean) {
        binding.hint.visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun updateText(){
        binding.hint.isVisible = pass.not() && hintShow
        refreshStyle()

        // Any type other than "1", "2" or "3", including a missing attribute, falls to the
        // withdrawal strings and icons.
        binding.title.text = context.getString(when(type){
            "1" -> R.string.trading_account
            "2" -> R.string.deposit
            "3" -> R.string.signal_trade
            else -> R.string.withdrawal
        })
        // Types "1" and "2" share the same hint string.
        binding.hint.text = "(" + context.getString(when(type){
            "1" ->R.string.permission_hint_open_account_deposit_or_trading_account
            "2" ->R.string.permission_hint_open_account_deposit_or_trading_account
            "3" ->R.string.permission_hint_open_account_trade
            else ->R.string.permission_hint_open_account_withdrawal
        }) + ")"
    }

    /**
     * Gives title and hint one shared color attribute chosen by pass, then picks a success or
     * rejected icon attribute per type.
     */
    fun refreshStyle(){
        if(pass){
            binding.title.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c3d3d3d_cdeffffff))
            binding.hint.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c3d3d3d_cdeffffff))
        }else{
            binding.title.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c733d3d3d_c61ffffff))
            binding.hint.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c733d3d3d_c61ffffff))
        }
        binding.icon.setImageResource(ThemeManager.getInstance().getThemeResource(context, when(type){
            "1" -> if(pass) R.attr.icPermissionSuccessTradingAccount else R.attr.icPermissionRejectedTradingAccount
            "2" -> if(pass) R.attr.icPermissionSuccessDeposit else R.attr.icPermissionRejectedDeposit
            "3" -> if(pass) R.attr.icPermissionSuccessTrade else R.attr.icPermissionRejectedTrade
            else -> if(pass) R.attr.icPermissionSuccessWithdrawal else R.attr.icPermissionRejectedWithdrawal
        }))
    }


}
