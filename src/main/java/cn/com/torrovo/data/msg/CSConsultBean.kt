/*
 * Holds a nullable CSConsultData payload alongside whatever fields BaseBean provides.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class CSConsultBean : BaseBean() {
    var data: CSConsultData? = null
}
