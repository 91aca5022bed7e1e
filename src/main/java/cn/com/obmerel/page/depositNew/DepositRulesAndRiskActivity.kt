/*
 * Shows the rules and risk statement for one deposit method, picking which tip view to show from
 * the method's payment type. The method arrives as a serializable intent extra that readIntentData
 * stores in depositMethod. setupView reads that field, so readIntentData must run before it. The
 * title's back arrow only closes the screen.
 */
package cn.com.obmerel.page.depositNew

import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.depositcoupon.DepositMethodObj
import unnamed.DepositRulesAndRiskBinding
import unnamed.SpUtils

class DepositRulesAndRiskActivity : BaseActivity() {
    /**
     * Inflated on first access, so onCreate and the listener and view setup all share one binding
     * instance.
     */
    private val binding: DepositRulesAndRiskBinding by lazy {
        DepositRulesAndRiskBinding.inflate(layoutInflater)
    }
    var depositMethod: DepositMethodObj? = null
    override fun setupListener() {
        super.setupListener()
        binding.layoutTitle.ivLeft.setOnClickListener {
            finish()
        }
    }

    override fun readIntentData() {
        super.readIntentData()
        // A missing extra or missing bundle yields null, but an extra of a different type would
        // throw at the cast.
        depositMethod = intent?.extras?.getSerializable("method") as DepositMethodObj?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun setupView() {
        super.setupView()
        binding.layoutTitle.tvTitle.text = getString(R.string.rules_and_risks_statement)
        // A null method or a null payment type falls back to "0", which reaches the else branch
        // and hides both tip views.
        val paymentMethod = depositMethod?.paymentMethod ?: "0"
        // Overwrites the stored supervise_num entry with an empty string each time the view is set
        // up.
        SpUtils.put("supervise_num", "")
        when(paymentMethod) {
            "1" -> {
                binding.tvTips.visibility = View.VISIBLE
                binding.layoutTips.visibility = View.GONE
                // The string resource is a format pattern, and a fixed support contact fills its
                // placeholder.
                binding.tvTips.text = String.format(getString(R.string.please_note_that_please_vantage_fx_com), "support@brokerage.example")
            }
            "2" -> {
                binding.tvTips.visibility = View.VISIBLE
                binding.layoutTips.visibility = View.GONE
                binding.tvTips.text = getString(R.string.please_note_if_your_trading_account)
            }
            "3" -> {
                binding.tvTips.visibility = View.GONE
                binding.layoutTips.visibility = View.VISIBLE
            }
            else -> {
                binding.tvTips.visibility = View.GONE
                binding.layoutTips.visibility = View.GONE
            }
        }
    }
}
