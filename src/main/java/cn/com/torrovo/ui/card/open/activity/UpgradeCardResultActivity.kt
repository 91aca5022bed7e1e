/*
 * Shows the outcome of a card upgrade from an UpgradeCardBean passed in the launching Intent under
 * KEY_UPGRADE_CARD_DATA. initParam reads that bean into upgradeCardBean. initView, the confirm
 * button and back handling all read it, and each does nothing with it when the extra is absent.
 * initData posts a "notice_card_success" DataEvent on the default EventBus. Both the confirm
 * button and back press open CardMainActivity for the bean's cardId, or for an empty string when
 * the id is null.
 */
package cn.com.torrovo.ui.card.open.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.data.card.UpgradeCardBean
import cn.com.torrovo.ui.card.main.CardMainActivity
import unnamed.AmountFormatter
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.Logger8
import unnamed.UpgradeCardResultBinding

class UpgradeCardResultActivity : BaseMvvmBindingActivity<UpgradeCardResultBinding>() {

    private var upgradeCardBean: UpgradeCardBean? = null

    override fun handleBackPressEvent() {
        super.handleBackPressEvent()
        // Runs after the base back handling; unlike the confirm button, this path does not call
        // finish itself.
        upgradeCardBean?.let { bean ->
            CardMainActivity.launch(this, bean.cardId ?: "")
        }
    }

    override fun initData() {
        super.initData()
        // 发送事件
        val pair = Pair("UpgradeCardResultActivity","")
        // The payload pair carries this activity's name and an empty second value.
        EventBus.getDefault().post(DataEvent("notice_card_success", pair))
    }

    override fun initListener() {
        // 点击跳转到卡主页并关闭页面
        mBinding.btnConfirm.setOnClickListener {
            upgradeCardBean?.let { bean ->
                CardMainActivity.launch(this, bean.cardId ?: "")
            }
            // Called outside the let, so the button closes the page even when upgradeCardBean is
            // null.
            finish()
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        upgradeCardBean = intent.getParcelableExtra(KEY_UPGRADE_CARD_DATA)
        Logger8.log("UpgradeCardResultActivity", "initParam cardBean:$upgradeCardBean")
    }

    override fun initView() {
        upgradeCardBean?.let { bean ->
            // 设置最大年度卡金额
            val cardAmount = "${AmountFormatter.format(bean.maxYearlyAmt)} ${bean.maxYearlyAmtCurrency}"
            val cardAmountSpannable = SpannableString(cardAmount)
            // Splits at the first space. For "500 USD" the index is 3, so the span covers " USD"
            // (3 to 7) and only the currency is drawn at 20dp (dip is true). With no space, the
            // whole amount keeps the view's own size.
            val spaceIndex = cardAmount.indexOf(" ")
            if (spaceIndex != -1) {
                cardAmountSpannable.setSpan(
                    AbsoluteSizeSpan(20, true),
                    spaceIndex,
                    cardAmount.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            mBinding.tvMaxYearlyAmount.text = cardAmountSpannable

            // 最大年度卡金额超过一行时，整体字体大小设置为20sp
            mBinding.tvMaxYearlyAmount.post {
                if (mBinding.tvMaxYearlyAmount.lineCount > 1) {
                    val spannable = SpannableString(cardAmount)
                    spannable.setSpan(
                        AbsoluteSizeSpan(20, true),
                        0,
                        cardAmount.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mBinding.tvMaxYearlyAmount.text = spannable
                }
            }

            // 设置每笔最大消费金额
            val perTransactionAmount = "${AmountFormatter.format(bean.perMaxPayAmt)} ${bean.perMaxPayAmtCurrency}"
            mBinding.tvSingleMaximum.text =
                getString(R.string.single_maximum_x, perTransactionAmount)

            // 设置进度条
            mBinding.progressBar.setProgress(0.9f, 1.0f)

            // 根据升级状态显示标题
            if (bean.upgradeStatus != "3") {
                // 升级状态不为3时，标题为申请提交成功
                mBinding.tvTitle.text = getString(R.string.upgrade_submit_successfully)
                // 显示卡片注册通常可能需要长达 7 个工作日文字
                mBinding.tvApplicationTip.visibility = View.VISIBLE

                // 改变 7 个工作日文字颜色
                val fastestString = "7"
                val sevenBusinessDays = getString(R.string.x_business_days, fastestString)
                val text =
                    getString(R.string.the_application_usually_to_x, sevenBusinessDays)
                val spannableString = SpannableString(text)
                // The color runs from the first occurrence of the business-days phrase to the end
                // of the tip text, not over the phrase alone.
                val startIndex = text.indexOf(sevenBusinessDays)
                val color = ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cffffff)
                val colorSpan = ForegroundColorSpan(color)
                spannableString.setSpan(colorSpan, startIndex, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mBinding.tvApplicationTip.text = spannableString
            } else {
                // 升级状态为3时，标题为升级成功
                mBinding.tvTitle.text = getString(R.string.upgrade_successfully)
                // 不显示卡片注册通常可能需要长达 7 个工作日文字
                mBinding.tvApplicationTip.visibility = View.GONE
            }
        }
    }



    companion object {
        const val KEY_UPGRADE_CARD_DATA = "key_upgrade_card_data"

        /**
         * Puts the bean under the same key that initParam reads back, then starts the activity
         * from the given context.
         */
        fun start(context: Context, upgradeData: UpgradeCardBean) {
            Intent(context, UpgradeCardResultActivity::class.java).apply {
                putExtra(KEY_UPGRADE_CARD_DATA, upgradeData)
                context.startActivity(this)
            }
        }
    }


    override fun registerBackPressEvent(): Boolean {
        return true
    }


}
