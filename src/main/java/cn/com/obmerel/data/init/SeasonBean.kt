/*
 * Extends BaseBean with a nullable obj whose season is a nullable Int.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class SeasonBean(
    val obj: Obj?
) : BaseBean() {


    @Keep
    data class Obj(
        val season: Int?
    )

}
