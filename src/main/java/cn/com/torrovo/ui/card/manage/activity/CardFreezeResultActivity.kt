/*
 * Confirms a card freeze or unfreeze: a Boolean extra picks which success title and tip appear,
 * and the close button finishes the screen. initView reads the flag that initParam stores, so it
 * needs initParam to have run first.
 */
package cn.com.torrovo.ui.card.manage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.CardFreezeResultBinding

class CardFreezeResultActivity : BaseMvvmBindingActivity<CardFreezeResultBinding>() {
    var isFreeze: Boolean = false

    override fun initListener() {
        // Finishes the screen first, then reports the click for analytics.
        mBinding.tvCloseBtn.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // A missing extra reads as false, which shows the unfreeze message.
        isFreeze = intent.getBooleanExtra(KEY_IS_FREEZE, false)
    }

    override fun initView() {
        if (isFreeze) {
            mBinding.tvCardFreezeResult.text = getString(R.string.card_frozen_successfully)
            mBinding.tvTips.text = getString(R.string.your_card_has_any_time)
        } else {
            mBinding.tvCardFreezeResult.text = getString(R.string.card_unfreeze_successfully)
            mBinding.tvTips.text = getString(R.string.your_card_has_and_consumption)
        }
    }

    companion object {
        const val KEY_IS_FREEZE = "key_is_freeze"

        fun start(context: Context?, isFreeze: Boolean) {
            // A null context makes start do nothing.
            if (context != null) {
                val intent = Intent(context, CardFreezeResultActivity::class.java)
                intent.putExtra(KEY_IS_FREEZE, isFreeze)
                context.startActivity(intent)
            }
        }
    }
}
