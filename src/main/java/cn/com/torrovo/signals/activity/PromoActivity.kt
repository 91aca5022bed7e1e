package cn.com.torrovo.signals.activity

import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity

/**
 * With Any as the binding type, there are no typed views to set up.
 */
class PromoActivity : BaseMvvmBindingActivity<Any>() {

    override fun initView() {

    }

}
