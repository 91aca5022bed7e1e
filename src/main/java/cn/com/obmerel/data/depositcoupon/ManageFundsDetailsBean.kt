/*
 * Extends BaseBean with a ManageFundsDetailsData that stays null until assigned.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class ManageFundsDetailsBean : BaseBean() {
    var data: ManageFundsDetailsData?=null
}
