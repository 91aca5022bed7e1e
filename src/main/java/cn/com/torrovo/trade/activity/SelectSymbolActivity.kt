/*
 * Uses SelectSymbolActivityMain's symbol picker, overriding only the accent color given to the
 * search adapter.
 */
package cn.com.torrovo.trade.activity

import androidx.recyclerview.widget.DividerItemDecoration

import cn.com.torrovo.R

class SelectSymbolActivity : SelectSymbolActivityMain() {
    private val accentColor: Int = R.color.c034854

    override fun initViews() {
        super.initViews()
        DividerItemDecoration(context, 0)
    }

    override fun getAccentColor(): Int {
        return accentColor
    }
}
