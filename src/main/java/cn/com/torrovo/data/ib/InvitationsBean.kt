/*
 * Extends BaseBean with a nullable, mutable InvitationsData payload in data.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class InvitationsBean(
    var data: InvitationsData?
): BaseBean()
