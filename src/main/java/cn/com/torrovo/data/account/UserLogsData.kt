/*
 * Carries an optional log entry whose URL and upload time are both nullable strings.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class UserLogsData(
    val obj: Obj?
) {
    @Keep
    data class Obj(
        val logUrl: String?,  //日志url
        val uploadTime: String?  //上传时间
    )

}
