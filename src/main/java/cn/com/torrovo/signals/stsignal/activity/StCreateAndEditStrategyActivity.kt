/*
 * Concrete create-and-edit strategy screen. It gives the shared base screen the drawable for its
 * disabled submit button and styles that button as disabled and bold when the view is set up.
 * Building the intent is handed to the base class's newIntent.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.signals.stsignal.viewmodel.StCreateAndEditStrategyViewModel
import unnamed.ContextColorUtils
import unnamed.StCreateAndEditStrategyBinding
import unnamed.ViewUtils2

@SuppressLint("NotifyDataSetChanged")
class StCreateAndEditStrategyActivity : StCreateAndEditStrategyActivityMain<StCreateAndEditStrategyBinding,StCreateAndEditStrategyViewModel>() {

    /**
     * Drawable that the base class applies to the submit button while it cannot be pressed.
     */
    override val btnDisabledBg: Int
        get() {
            return R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
        }

    override fun initView() {
        super.initView()
        // 设置提交按钮禁用状态
        mBinding.submitButton.run {
            // The button starts in the disabled look, with its text color resolved from a theme
            // attribute for the current theme.
            setBackgroundResource(btnDisabledBg)
            setTextColor(ContextColorUtils.getColor(this@StCreateAndEditStrategyActivity, R.attr.color_c1e1e1e_cebffffff))
            ViewUtils2.setBold(this)
        }
    }

    companion object {
        /**
         * Intent extra keys, followed by the page types: create, edit open and edit draft.
         */
        const val KEY_TYPE = "type"
        const val KEY_DATA = "data"
        const val KEY_OFFER_LIST = "offerList"
        const val TYPE_CREATE = "create"
        const val TYPE_EDIT_OPEN= "edit_open"
        const val TYPE_EDIT_DRAFT = "edit_draft"

        /**
         * 根据页面类型创建编辑页的 Intent
         * @param context 上下文
         * @param type 页面类型：创建、编辑开放、编辑草稿
         * @param data 策略数据
         */
        fun createIntent(
            context: Context, type: String, data: StrategyBean? = null
        ): Intent {
            // data defaults to null, which fits the create type.
            return StCreateAndEditStrategyActivityMain.newIntent(context, type, data)
        }
    }

}
