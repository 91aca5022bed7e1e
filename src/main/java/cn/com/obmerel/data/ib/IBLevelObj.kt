/*
 * Mutable holder grouping count and amount fields, which default to zero or empty, with three
 * nested objects that start null.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelObj{
    var volume = ""
    var volumeStr = ""
    var profitCount = 0.0
    var pipCommission = 0.0
    var accountMt4SubCount = 0
    var loginCount = 0
    var accountMt4 : IBLevelObjAccountMt4?= null
    var mt4Users : IBLevelObjMt4Users?= null
    var user : IBLevelObjUser?= null

}
