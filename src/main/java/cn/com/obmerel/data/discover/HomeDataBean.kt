/*
 * Plain nullable wrapper around HomeObjData, without data-class equality, copying or toString
 * generation.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class HomeDataBean(
    val obj: HomeObjData?
)
