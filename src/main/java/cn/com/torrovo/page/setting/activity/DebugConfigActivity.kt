/*
 * Closes itself as soon as its view is initialized, so it shows no content.
 */
package cn.com.torrovo.page.setting.activity

import androidx.viewbinding.ViewBinding
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity

class DebugConfigActivity : BaseMvvmBindingActivity<ViewBinding>() {

    override fun initView() {
        finish() // 直接关闭页面

    }

}
