/*
 * Intermediate wrapper whose obj field holds the MT4AccountTypeObj and starts as null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class MT4AccountTypeData {
    var obj: MT4AccountTypeObj? = null
}
