/*
 * Chooses a server line list by the "type" extra, defaulting to "no_trade", and pairs it with the
 * line index saved in SpManager. range drops the list's first entry and subtracts one from the
 * saved index to keep them aligned: the default index 1 becomes position 0 of the shortened list.
 * initView calls finish(), closing the screen once its view is set up.
 */
package cn.com.torrovo.page.setting.activity

import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import unnamed.ActivitySwitchLineBinding
import unnamed.LineConfig
import unnamed.LineSelection

class SwitchLineActivity: BaseMvvmBindingActivity<ActivitySwitchLineBinding>() {

    private val lineName: String by lazy { intent.getStringExtra("type") ?: "no_trade" }

    private val range: LineSelection by lazy {
        LineSelection(getLineList().drop(1).toMutableList(), getLastLine() - 1)
    }


    companion object {}
    private val binding2: ActivitySwitchLineBinding by lazy {
        ActivitySwitchLineBinding.inflate(layoutInflater)
    }


    private fun getLastLine(): Int = SpManager.getLineIndex(lineName, 1)

    fun getLineList(): List<String> = when (lineName) {
        "trade" -> LineConfig.getTradeLines()
        "trade2" -> LineConfig.getTrade2Lines()
        "st_trade" -> LineConfig.getStTradeLines()

        "ws2" -> LineConfig.getWs2Lines()
        "st_ws" -> LineConfig.getStWsLines()
        "no_trade" -> LineConfig.getNoTradeLines()
        "wallet_h5" -> LineConfig.getWalletH5Lines()
        else->LineConfig.getDefaultLines()
    }



    override fun initView() {
        finish()
    }
}
