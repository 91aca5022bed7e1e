/*
 * BaseBean subclass whose data field holds an optional ProjectionObj, initially null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class STSignalProjectionItemBean : BaseBean() {

    var data: ProjectionObj? = null

}
