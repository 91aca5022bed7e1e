/*
 * Holds a nullable, mutable InvitationsObj; a plain class without data-class equality.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class InvitationsData(
    var obj: InvitationsObj?
)
