/*
 * Middle layer holding a nullable obj; as a plain class it gets no generated equals or copy.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class GetMobileData(
    var obj: GetMobileObj?
)
