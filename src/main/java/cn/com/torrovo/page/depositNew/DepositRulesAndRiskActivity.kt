/*
 * Shows the deposit notice for the chosen payment method. The method object arrives as a
 * Serializable extra under "method" and is read in initParam. initView maps its paymentMethod to a
 * code, and that code decides which of the two notice views is visible. The binding is inflated
 * lazily and set as the content view in onCreate.
 */
package cn.com.torrovo.page.depositNew

import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.depositcoupon.DepositMethodObj
import unnamed.AppConfig
import unnamed.DepositRulesAndRiskBinding

class DepositRulesAndRiskActivity : BaseActivity() {

    private val binding: DepositRulesAndRiskBinding by lazy {
        DepositRulesAndRiskBinding.inflate(layoutInflater)
    }
    var depositMethod: DepositMethodObj? = null
    override fun initParam() {
        super.initParam()
        // The cast is to a nullable type, so a missing extra leaves depositMethod null, and
        // initView treats that the same as an empty code.
        depositMethod = intent?.extras?.getSerializable("method") as DepositMethodObj?
    }

    override fun initView() {
        super.initView()
        // A null method, a null paymentMethod or an empty string all become "0". "0" falls to the
        // else branch, as any other code outside "1" to "3" does, and hides both notices.
        depositMethod?.paymentMethod.let {
            if (it.isNullOrEmpty()){
                "0"
            }else{
                it
            }
        }.apply {
            // This call runs for every code, before the branch is chosen.
            SpManager.setSpRisk("")
            when (this) {
                "1"->{
                    binding.tvRiskNotice.visibility = View.VISIBLE
                    binding.layoutRiskTips.visibility = View.GONE
                    binding.tvRiskNotice.text =
                        getString(R.string.please_note_that_please_vantage_fx_com, AppConfig.getWebsite())
                }
                "2"->{
                    binding.tvRiskNotice.visibility = View.VISIBLE
                    binding.layoutRiskTips.visibility = View.GONE
                    binding.tvRiskNotice.text =
                        getString(R.string.please_note_if_your_trading_account)

                }
                "3"->{
                    binding.tvRiskNotice.visibility = View.GONE
                    binding.layoutRiskTips.visibility = View.VISIBLE
                }
                else->{
                    binding.tvRiskNotice.visibility = View.GONE
                    binding.layoutRiskTips.visibility = View.GONE
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
