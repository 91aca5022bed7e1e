/*
 * Describes one commission detail row; despite its name, it is a single item, not a list.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class IBCommissionDetailsObjResultList {
    var type = 0
    /**
     * Both lot fields default to empty strings, not null.
     */
    var lotsStr = ""
    var lots: String = ""
    var pipCommission = 0.0
    var accountName: String? = null
    var agentName: String? = null
    var mt4Account = 0
    var dataSourceId = 0
}
