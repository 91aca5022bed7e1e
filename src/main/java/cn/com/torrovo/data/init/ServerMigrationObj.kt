/*
 * Carries one maintenance entry's message, server id, server name and user list text, each
 * nullable.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class ServerMigrationObj (
    var maintainMsg:String?=null,
    var maintainServerId:String?=null,
    var maintainServerName:String?=null,
    var whiteUserList:String?=null,
)
