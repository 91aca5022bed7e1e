/*
 * A BaseBean subclass that carries a nullable IBCommissionDetailsData, which stays null until it
 * is set.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

/**
 * IB佣金详细是实体类
 *
 */
@Keep
class IBCommissionDetailsBean : BaseBean() {
    var data: IBCommissionDetailsData? = null
}
