/*
 * Keeps the presenter's nextType equal to the selected login tab's position, using 0 as the
 * fallback for a null tab. The base class handles the tab styling first.
 */
package cn.com.obmerel.page.user.login

import android.content.Context
import com.google.android.material.tabs.TabLayout
import unnamed.StringUtils
import unnamed.TabStyleListener

class TabSelectedListener(private val fragment: LoginPwdFragment, context: Context) : TabStyleListener(context) {
    override fun onTabSelect(tab: TabLayout.Tab?) {
        super.onTabSelect(tab)
        fragment.mPresenter.nextType = StringUtils.orDefault(tab?.position, 0)
    }
}
