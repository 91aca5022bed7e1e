/*
 * Detail screen built on StStrategyDetailsActivityMain. It only supplies ce35728 as
 * R.color.cf44040, which is loaded lazily once.
 */
package cn.com.torrovo.signals.stsignal.activity

import cn.com.torrovo.R
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsViewModel
import unnamed.StrategyDetailsBinding

class StStrategyDetailsActivity: StStrategyDetailsActivityMain<StrategyDetailsBinding, StStrategyDetailsViewModel>() {

    private val accentColorRes by lazy { loadAccentColorRes() }

    companion object {
        private fun loadAccentColorRes(): Int = R.color.cf44040
    }

    override val ce35728: Int
        get() = accentColorRes
}
