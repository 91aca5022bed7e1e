package cn.com.torrovo.signals.fragment

import android.view.View
import unnamed.StorageConfig

/**
 * 交易信号 - promo页面
 */
class PromoFragment :
    PromoFragmentMain() {
    override fun initView() {
        super.initView()
        // The top view shows only while StorageConfig.storageEnabled is false.
        val visibility = !StorageConfig.storageEnabled
        binding.topView.visibility = if(visibility) View.VISIBLE else View.GONE
    }

}
