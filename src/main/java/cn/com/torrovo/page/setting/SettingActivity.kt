/*
 * Settings screen whose logout confirmation button reads "yes" instead of "ok".
 */
package cn.com.torrovo.page.setting

import cn.com.torrovo.R

class SettingActivity : SettingActivityMain<SettingPresenter, SettingModel>() {

    private val yesText: String by lazy {
        getString(R.string.yes)
    }

    override fun getConfirmText(): String {
        return yesText
    }
}
