/*
 * Shows the chart indicator list with on/off switches, and saves the enabled main-chart and
 * sub-chart indicators when the page is left. A switch tap changes the view model's indicatorList
 * and sets the modified flag. The header back icon and the system back press both call
 * saveIndicatorSettings. That method writes two JSON lists under a per-account or default key,
 * then finishes with RESULT_OK only if something was changed.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.trade.viewmodel.SettingIndicatorViewModel
import cn.com.torrovo.util.GsonUtil

import unnamed.ActivitySettingIndicatorBinding
import unnamed.IndicatorSettingAdapter
import unnamed.IndicatorManager
import unnamed.Logger8
import unnamed.UserSession
import unnamed.ifNull

class SettingIndicatorActivity: BaseMvvmActivity<ActivitySettingIndicatorBinding, SettingIndicatorViewModel>() {

    // 是否有修改
    private var modified = false

    // 懒加载适配器
    val indicatorAdapter by lazy {
        // The adapter shares the view model's indicatorList, so the click positions index that
        // same list.
        IndicatorSettingAdapter(this@SettingIndicatorActivity, mViewModel.indicatorList)
    }

    override fun initListener() {
        // 设置返回按钮点击事件，调用保存方法
        mBinding.headerBar.setStartBackIconClickListener {
            saveIndicatorSettings()
        }

        // 设置指标条目点击事件，进入指标详情页面
        indicatorAdapter.setOnItemClick { position ->
            val data = mViewModel.indicatorList.getOrNull(position)
            data?.let {
                // 仅支持的指标可进入详情页面
                if (IndicatorManager.isSupported(it.indicator.ifNull())) {
                    val intent = Intent(this, IndicatorDetailActivity::class.java)
                    intent.putExtra("param_indicator_type", it.indicator)
                    startActivity(intent)
                }
            }
        }
        // 设置指标切换开关点击事件，更新指标显示状态
        indicatorAdapter.setOnSwitchClick { position ->
            modified = true
            // The modified flag is set with the change, so a later save writes the new state
            // instead of just closing.
            mViewModel.operationClickChangeData(position)
            indicatorAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 设置指标列表，使用线性布局和指标适配器
        mBinding.settingList.run {
            layoutManager = LinearLayoutManager(this@SettingIndicatorActivity)
            adapter = indicatorAdapter
        }
    }

    /**
     * 是否使用自定义返回事件
     */
    override fun registerBackPressEvent(): Boolean = true

    /**
     * 处理返回事件
     */
    override fun handleBackPressEvent() {
        saveIndicatorSettings()
    }

    /**
     * With no change, the page closes without calling setResult, so the caller gets the default
     * cancelled result.
     */
    fun saveIndicatorSettings() {
        // 如果没有修改，直接关闭页面
        if (!modified) {
            finish()
            return
        }

        // 获取用户标识，区分登录和未登录状态
        var mConfigType = if (UserSession.isLogin()) {
            "${UserSession.getAccountId()}_"
        } else {
            "default_"
        }

        // 收集主图指标类型，生成JSON字符串并保存
        var indicatorJson =
            mViewModel.indicatorList.filter { it.dataType == 3 }.map { it.indicator }
                .let { GsonUtil.toJson(it) }
        // Entries with dataType 3 go to the main-chart list; the key prefix is "<accountId>_" when
        // logged in and "default_" when not.
        Logger8.log("SettingIndicatorActivity", "mainJson---->$indicatorJson")
        SpManager.setUsedMainChartIndicators(mConfigType, indicatorJson)

        // 收集副图指标类型，生成JSON字符串并保存
        indicatorJson = mViewModel.indicatorList.filter { it.dataType == 8 }
            .map { it.indicator }.let { GsonUtil.toJson(it) }
        Logger8.log("SettingIndicatorActivity", "subJson---->$indicatorJson")
        // Entries with dataType 8 are saved to the sub-chart list under the same prefix.
        SpManager.setUsedSubChartIndicators(mConfigType, indicatorJson)

        // 设置返回结果并关闭页面
        setResult(Activity.RESULT_OK)
        // RESULT_OK is only reached after both lists have been written.
        finish()
    }

    /**
     * createIntent is the way to open this page.
     */
    companion object {
        /**
         * 创建启动页面的Intent
         */
        fun createIntent(context: Context) =
            Intent(context, SettingIndicatorActivity::class.java)
    }
}
