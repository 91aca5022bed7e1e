/*
 * Shows one card operation history entry, passed in as a Parcelable extra, maps its codes to
 * readable labels and records a page-view event. Every field is read through a nullable bean, so a
 * missing extra still renders with placeholders.
 */
package cn.com.torrovo.ui.card.manage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.data.card.CardOperationHistoryItemBean
import unnamed.CardDataTracker
import unnamed.CardOperationDetailsBinding
import unnamed.DateUtils

class CardOperationDetailsActivity : BaseMvvmBindingActivity<CardOperationDetailsBinding>() {
    var historyBean: CardOperationHistoryItemBean? = null

    override fun initParam(savedInstanceState: Bundle?) {
        historyBean = intent.getParcelableExtra(KEY_CARD_OPERATION_HISTORY_BEAN)
    }

    override fun initView() {
        // Codes 1 to 5 map to apply, freeze, unfreeze, terminate and upgrade. Any other code, or a
        // null bean, shows "-".
        mBinding.tvOperationTypeValue.text = when (historyBean?.operationType) {
            1 -> getString(R.string.apply_for_card)
            2 -> getString(R.string.freeze_card)
            3 -> getString(R.string.unfreeze_card)
            4 -> getString(R.string.terminate_card)
            5 -> getString(R.string.upgrade_card)
            else -> "-"
        }

        mBinding.tvCardTypeValue.text =
            if (historyBean?.cardType == "0") {
                "Virtual"
            } else {
                "Physical"
            }

        mBinding.tvCardEndingValue.text = historyBean?.cardNo

        mBinding.tvCardTimeValue.text =
            DateUtils.formatWithPattern(historyBean?.createTimeMillis ?: 0L, "yyyy-MM-dd HH:mm:ss")

        mBinding.tvCardNoteValue.text = historyBean?.note ?: "-"

        // The status label is the same success text for every entry; nothing in the bean feeds it.
        mBinding.tvStatusValue.text = getString(R.string.card_successful)

        CardDataTracker.track("CardOperationHistoryPage_View")
    }

    companion object {
        private const val KEY_CARD_OPERATION_HISTORY_BEAN = "key_card_operation_history_bean"

        fun start(context: Context?, bean: CardOperationHistoryItemBean?) {
            if (context != null) {
                val intent = Intent(context, CardOperationDetailsActivity::class.java)
                intent.putExtra(KEY_CARD_OPERATION_HISTORY_BEAN, bean)
                context.startActivity(intent)
            }
        }
    }
}
