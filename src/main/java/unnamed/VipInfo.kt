package unnamed

import cn.com.torrovo.common.storage.SpManager

/** The user's VIP standing, as stored on this device ("is_vip"); not VIP until one is stored. */
class VipInfo(private val vip: Boolean) {
    fun isVip(): Boolean = vip

    companion object {
        fun current(): VipInfo? = VipInfo(SpManager.getBoolean("is_vip", false))
    }
}
