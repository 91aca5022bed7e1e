/*
 * Shows the trade settings screen: switches for quick close and public trades, and a row that
 * opens the leverage screen. A tap never flips a switch itself. It forwards to
 * TradeSettingPresenter, which calls the server and then pushes the confirmed state back through
 * setFastClose or refreshPublicTrades. The public trades switch is re-read from the account record
 * in UserManager, so the presenter must update that record before it calls refreshPublicTrades.
 */
package cn.com.obmerel.page.tradesetting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.page.user.leverage.LeverageActivity
import unnamed.AccountPrefs
import unnamed.ActivityTradeSettingBinding
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.TradeSettingView
import unnamed.UserManager

class TradeSettingActivity : BaseFrameActivity<TradeSettingPresenter, TradeSettingModel>(),
    TradeSettingView {

    private val binding by lazy {
        ActivityTradeSettingBinding.inflate(layoutInflater)
    }

    /**
     * Read once per activity instance, so the leverage label keeps this value until the screen is
     * recreated.
     */
    private val leverageTradeText by lazy {
        SpUtils.getString("leverage_trade")
    }

    override fun setFastClose(isChecked: Boolean) {
        binding.fastCloseItem.switchView.isChecked = isChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored public trade state whenever the screen comes back to the foreground,
        // for example after StProviderToPublicTradeActivity closes.
        refreshPublicTrades()
    }

    override fun refreshPublicTrades() {
        // The state is stored as "true" or "false". String.toBoolean() is true only for "true" in
        // any case, so a value such as "1" shows the switch off.
        binding.publicTradesItem.switchView.isChecked =
            UserManager.getInstance().getStAccountInfo().getPublicTradeState().toBoolean()
    }

    override fun initViews() {
        super.initViews()

        binding.toolbar.backButton.setOnClickListener {
            finish()
        }

        binding.toolbar.titleText.text = getString(R.string.trades)

        binding.fastCloseItem.apply {
            titleView.text = getString(R.string.quick_close)
            titleView.textSize = 16f
            switchView.isChecked = TextUtils.equals(
                "1", UserManager.getInstance().getUserInfo().getFastCloseState()
            )
            root.setOnClickListener {
                // Sends the opposite of the current state; the switch changes only when the
                // presenter reports success through setFastClose.
                mPresenter.setFastClose(!switchView.isChecked)
            }
        }

        binding.leverageItem.apply {
            // The leverage row shows only for non-St accounts; for St accounts viewQuickClose
            // becomes INVISIBLE and still keeps its space.
            root.visibility = if (!AccountPrefs.isStAccount()) View.VISIBLE else View.GONE
            binding.viewQuickClose.visibility = if (AccountPrefs.isStAccount()) View.INVISIBLE else View.VISIBLE
            titleView.text = getString(R.string.leverage)
            // Shown as a ratio: a stored "100" gives "100:1".
            valueView.text = "$leverageTradeText:1"
            root.setOnClickListener {
                // Leverage can only be changed for account type "2"
                if ("2" != UserManager.getInstance().getUserInfo().getAccountType()) {
                    ToastUtils.show(getString(R.string.this_function_is_accounts))
                    return@setOnClickListener
                }
                val accountCd = UserManager.getInstance().getUserInfo()
                startActivity(Intent(this@TradeSettingActivity, LeverageActivity::class.java).putExtras(Bundle().apply {
                    putString("accountCd", accountCd.getAccountCd() ?: "")
                    putString("accountServer", accountCd.getAccountServer() ?: "")
                }))
            }
        }

        binding.publicTradesItem.apply {
            // The row and viewLeverage are hidden unconditionally, though refreshPublicTrades
            // still sets its switch.
            root.visibility = View.GONE
            binding.viewLeverage.visibility = View.GONE
            titleView.text = getString(R.string.public_trades)
            titleView.textSize = 16f
            root.setOnClickListener {
                // An off switch first asks the server whether the account may publish. An on
                // switch turns publishing off directly by passing true to setPublicTrades.
                if (!switchView.isChecked) {
                    mPresenter.publicTradeCondition()
                } else {
                    mPresenter.setPublicTrades(switchView.isChecked)
                }
            }
        }
    }

    companion object

}
