/*
 * Holds one page of commission detail rows along with its paging counters. All the counters start
 * at zero.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class IBCommissionDetailsObj {
    /**
     * 当前页码
     */
    var pageNo = 0

    /**
     * 页面条数
     */
    var pageSize = 0

    /**
     * 全部条数
     */
    var itemCount = 0

    /**
     * 页码总数
     */
    var pageCount = 0
    /**
     * Stays null until set, so readers must handle a missing list.
     */
    var resultList: MutableList<IBCommissionDetailsObjResultList>? = null
}
