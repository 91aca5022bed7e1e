/*
 * Fixes the device history screen's binding and view model types and replaces the change-password
 * link color with another color resource.
 */
package cn.com.torrovo.page.setting.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.page.setting.viewmodel.DeviceHistoryViewModel
import unnamed.ActDeviceHistoryBinding

/**
 * 登录设备历史页面
 */
class DeviceHistoryActivity : DeviceHistoryActivityMain<ActDeviceHistoryBinding, DeviceHistoryViewModel>() {

    private val colorLazy2 by lazy { ContextCompat.getColor(this, R.color.c034854) }
    override fun getColor_ce35728(): Int {
        return colorLazy2
    }
}
