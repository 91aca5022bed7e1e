package unnamed

import cn.com.torrovo.common.storage.SpManager

/** The kind of the signed-in account: its regulator (supervise number "1" is ASIC) and demo or live. */
object AccountTypeHelper {

    @JvmStatic
    fun isAsic(): Boolean = SpManager.getSuperviseNum("") == "1"

}
