package unnamed

import cn.com.torrovo.common.storage.SpManager

/** The user's trade display choices kept in SpManager. */
object UserSettings {

    /** Volumes are shown as an amount in the account currency (unit "2"), not in lots (unit "1"). */
    fun isVolumeAmountMode(): Boolean = SpManager.getVolumeUnit("1") == "2"

}
