/*
 * One page of commission detail rows with paging counters, all counters defaulting to zero.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class IBCommissionDetailsObj{
    var itemCount : Int = 0
    var pageCount : Int = 0
    var pageNo : Int = 0
    var pageSize : Int = 0
    var resultList : List<IBCommissionDetailsObjResultList>? = null
}
