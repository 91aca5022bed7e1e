/*
 * Extends BaseBean with a nullable CSAnswerData payload, kept by @Keep.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class CSAnswerBean : BaseBean() {
    var data: CSAnswerData? = null
}
