/*
 * One commission detail row; names are nullable, lots stay as text in two forms, numbers default
 * to zero.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class IBCommissionDetailsObjResultList{
    var accountName : String? = null
    var agentName : String? = null
    var dataSourceId : Int = 0
    var lots : String = ""
    var lotsStr : String = ""
    var mt4Account : Int = 0
    var pipCommission : Double = 0.0
    var type : Int = 0
}
