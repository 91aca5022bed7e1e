package cn.com.torrovo.signals.activity

import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import unnamed.ActivityPromoBinding

/**
 * Its page (activity_promo) has no views for it to set up.
 */
class PromoActivity : BaseMvvmBindingActivity<ActivityPromoBinding>() {

    override fun initView() {

    }

}
