/*
 * Holds a nullable CSContactusData payload alongside whatever fields BaseBean provides.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class CSContactusBean : BaseBean() {
    var data: CSContactusData? = null
}
