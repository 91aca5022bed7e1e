/*
 * Single-field wrapper between InvitationsBean and InvitationsObj, in which obj may be null.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class InvitationsData(
    var obj: InvitationsObj?,
)
