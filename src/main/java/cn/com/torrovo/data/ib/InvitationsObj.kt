/*
 * Invitation fields, all nullable: invite flag, avatar, nickname, referee IDs and link, QR-code
 * URL, invite code, activity pictures.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class InvitationsObj(
    var isInvite: String?,
    var headPic: String?,
    var nickName: String?,
    var refereeUserId: String?,
    var refereeMt4AccountId: String?,
    var refereeUrl: String?,
    var qrcodeUrl: String?,
    var inviteCode: String?,
    var listActivityPic: List<String>?
)
