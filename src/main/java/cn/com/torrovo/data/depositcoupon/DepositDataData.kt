/*
 * Plain class holding one nullable DepositDataObj, so it has no generated equals or copy.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class DepositDataData(
        val obj: DepositDataObj?) {
}
