/*
 * A BaseBean subclass whose nullable data leads to the IBLevelData list.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class IBLevelBean : BaseBean() {
    var data: IBLevelData? = null
}
