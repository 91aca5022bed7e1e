/*
 * Invitation details reached through InvitationsBean and then InvitationsData; all nine
 * constructor parameters are nullable but have no defaults, so each must be passed.
 */
package cn.com.obmerel.data.ib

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
      var listActivityPic : List<String>?
)
