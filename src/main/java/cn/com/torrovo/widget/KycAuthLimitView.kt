/*
 * Shows the deposit and withdrawal limits of a live trading account, each with an optional
 * description, under a title that carries an info icon. Values come from five XML attributes read
 * in init or from the public setters. The deposit and withdrawal setters also recompute the root's
 * visibility and hide it when both amounts are empty, while the description setters only toggle
 * their own text. Tapping the title opens a bottom dialog with the limit details.
 */
package cn.com.torrovo.widget

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.BottomContentDialog
import unnamed.KycAuthLimitViewBinding
import unnamed.onThrottleClick

class KycAuthLimitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        lazy(LazyThreadSafetyMode.NONE) {
            KycAuthLimitViewBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
        }
    private val mBinding: KycAuthLimitViewBinding get() = binding.value

    init {
        // 初始化自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KycAuthLimitView, 0, 0)
        val numberTitle = typedArray.getString(R.styleable.KycAuthLimitView_number_title)
        val limitNumber = typedArray.getString(R.styleable.KycAuthLimitView_deposit_number)
        val limitNumberDesc = typedArray.getString(R.styleable.KycAuthLimitView_deposit_number_desc)
        val withdrawalNumber = typedArray.getString(R.styleable.KycAuthLimitView_withdrawal_number)
        val withdrawalNumberDesc = typedArray.getString(R.styleable.KycAuthLimitView_withdrawal_number_desc)
        setNumberTitle(numberTitle)
        setDepositNumber(limitNumber)
        setDepositNumberDesc(limitNumberDesc)
        setWithdrawalNumber(withdrawalNumber)
        setWithdrawalNumberDesc(withdrawalNumberDesc)
        typedArray.recycle()
        initListener()
    }

    private fun initListener() {
        // 设置点击事件
        mBinding.tvNumberTitle.onThrottleClick {
            showLimitDialog(this)
        }
    }

    /**
     * Descriptions are not considered, so a description alone never makes the root visible.
     */
    private fun updateVisibility() {
        mBinding.root.visibility = if (mBinding.layoutDeposit.isGone && mBinding.layoutWithdrawal.isGone) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setDepositNumber(number: String?) {
        mBinding.tvDepositNumber.text = number
        mBinding.layoutDeposit.visibility = if (number.isNullOrEmpty()) View.GONE else View.VISIBLE
        updateVisibility()
    }

    fun setDepositNumberDesc(desc: String?) {
        mBinding.tvDepositNumberDesc.text = desc
        mBinding.tvDepositNumberDesc.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setWithdrawalNumber(number: String?) {
        mBinding.tvWithdrawalNumber.text = number
        mBinding.layoutWithdrawal.visibility = if (number.isNullOrEmpty()) View.GONE else View.VISIBLE
        updateVisibility()
    }

    fun setWithdrawalNumberDesc(desc: String?) {
        mBinding.tvWithdrawalNumberDesc.text = desc
        mBinding.tvWithdrawalNumberDesc.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The title is the live_trading_account_limit string, then numberTitle when it is not null,
     * then a space. From Android Q on, one more space is appended and covered by an ImageSpan of
     * the info icon using ALIGN_CENTER, which exists from Q. Below Q the icon is left out and only
     * the first space remains. The drawable gets its intrinsic bounds first because ImageSpan
     * sizes the icon from them.
     */
    fun setNumberTitle(numberTitle: String?) {
        // 在标题文本后追加提示图标
        val drawable = ContextCompat.getDrawable(context, R.drawable.draw_bitmap2_info12x12_c731e1e1e_c61ffffff)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // 创建 SpannableStringBuilder 以组合文本和图片
        mBinding.tvNumberTitle.text = SpannedString(SpannableStringBuilder().apply {
            append(context.getString(R.string.live_trading_account_limit))
            if (numberTitle != null) {
                append(numberTitle)
            }
            append(" ")      // 确保 icon 和文本之间有空格

            // 使用 ImageSpan 显示图标
            drawable?.let {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    val imageSpan = ImageSpan(it, ImageSpan.ALIGN_CENTER)
                    // start is taken before the placeholder is appended, so the span covers
                    // exactly that one character.
                    val start = length
                    append(" ")  // 用空格占位，以放置图标
                    setSpan(imageSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        })
    }

    // 显示限额详情弹窗
    private fun showLimitDialog(view: KycAuthLimitView) {
        (view.context as? Activity)?.let {
            BottomContentDialog.BottomContentDialogBuilder(it)
                .setTitle(context.getString(R.string.limit_detail))
                .setContent(context.getString(R.string.the_limit_stated_and_withdrawals))
                .build()
                .showDialog()
        }
    }

}
