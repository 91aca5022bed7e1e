package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * The regulator the signed-in account is under, from its stored supervise number: "1" is ASIC,
 * the first entity (as [AccountTypeHelper.isAsic] reads it); "8" and "14" are the VFSC entities
 * (VFSC and VFSC2, the pair the profile screen checks together).
 */
object RegulatorConfig {

    @JvmStatic
    fun isVfsc(): Boolean = SpManager.getSuperviseNum("") in setOf("8", "14")
}
