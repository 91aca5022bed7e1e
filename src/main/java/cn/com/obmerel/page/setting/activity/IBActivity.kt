/*
 * Shows a title bar and four IB rows, each of which opens another screen when tapped. The view
 * binding is inflated lazily and set as content in onCreate. initViews then labels the rows and
 * wires each click to a small handler that starts the matching activity. The invite-link row also
 * sends a bundle of three fixed string values.
 */
package cn.com.obmerel.page.setting.activity

import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.profile.activity.IBCommissionActivity
import cn.com.obmerel.profile.activity.IBLevelActivity
import cn.com.obmerel.profile.activity.commissionManage.CommissionManageActivity
import cn.com.obmerel.profile.activity.invitations.InvitationsActivity
import unnamed.ActivityIbBinding

class IBActivity : BaseActivity() {

    /**
     * Inflated once, on first access, so onCreate and initViews work on the same view tree.
     */
    private val binding by lazy {
        inflateBinding()
    }

    private fun inflateBinding() = ActivityIbBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.ivLeft.setOnClickListener {
            onBackClick(it)
        }
        // The title is a literal, not a string resource, so it stays the same in every locale.
        binding.layoutTitle.tvTitle.text = "IB"

        binding.itemEquityIb.apply {
            tvTitle.text = getString(R.string.equity_ib)
            root.setOnClickListener {
                onCommissionManageClick(it)
            }
        }
        binding.itemIbCommissions.apply {
            tvTitle.text = getString(R.string.ib_commissions)

            root.setOnClickListener {
                onIbCommissionClick(it)
            }
        }
        binding.itemIbManagement.apply {
            tvTitle.text = getString(R.string.ib_management)
            root.setOnClickListener {
                onIbLevelClick(it)
            }
        }
        binding.itemIbLink.apply {
            tvTitle.text = getString(R.string.ib_link)
            root.setOnClickListener {
                onInviteLinkClick(it)
            }
        }
    }

    /**
     * The clicked view is not used; back simply closes this screen.
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The three extras are put as strings ("0", "1", "2"), not integers, so they have to be read
     * back as strings from the bundle.
     */
    private fun onInviteLinkClick(view: View){
        val bundle = Bundle()
        bundle.putString("inviteStatus", "0")
        bundle.putString("ibStatus", "1")
        bundle.putString("isIBLink", "2")
        openActivityWithBundle(InvitationsActivity::class.java, bundle)
    }

    private fun onCommissionManageClick(view: View) {
        openActivity(CommissionManageActivity::class.java)
    }

    private fun onIbCommissionClick(view: View) {
        openActivity(IBCommissionActivity::class.java)
    }

    private fun onIbLevelClick(view: View) {
        openActivity(IBLevelActivity::class.java)
    }
}
