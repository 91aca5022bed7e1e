/*
 * Extends BaseBean with a nullable payload holding the email-existence check result.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class CheckEmailExistBean(
    var data: CheckEmailExistData?
): BaseBean()
