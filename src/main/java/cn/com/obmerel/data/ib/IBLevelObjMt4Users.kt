/*
 * Mutable holder for one user record, whose text fields start null and whose balance starts at
 * zero.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelObjMt4Users{
    var name : String?= null
    var login : String?= null
    var email : String?= null
    var phone : String?= null
    var balance = 0.0
    var currency : String?= null
}
