/*
 * Shows a static details layout whose only behavior is a back icon that finishes the activity.
 */
package cn.com.obmerel.ui.common.activity

import android.os.Bundle

import cn.com.obmerel.common.base.activity.BaseActivity

import unnamed.CouponsDetailsBinding

class UseCouponsDetailsActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in setContentView.
     */
    private val binding by lazy { CouponsDetailsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }
    }
}
