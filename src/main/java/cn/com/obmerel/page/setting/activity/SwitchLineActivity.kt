/*
 * Inflates the switch-line layout, sets it as the content view and then finishes at the end of
 * onCreate, so the screen closes as soon as it has been created.
 */
package cn.com.obmerel.page.setting.activity

import android.os.Bundle
import cn.com.obmerel.common.base.activity.BaseActivity
import unnamed.ActivitySwitchLineBinding
import unnamed.LineRepository
import unnamed.SwitchLineModel

class SwitchLineActivity : BaseActivity() {

    private val binding: ActivitySwitchLineBinding by lazy { ActivitySwitchLineBinding.inflate(layoutInflater) }
    private val model: SwitchLineModel by lazy { SwitchLineModel(LineRepository.current()) }
    private var selectedLine = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        finish()
    }
}
