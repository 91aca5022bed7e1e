/*
 * Icon, title and SendCodeType held together; all three are non-null, with no defaults.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import cn.com.torrovo.page.login.SendCodeType

@Keep
data class SendSmsSwitchMethodBean(
    var iconResId: Int, // 资源文件的ID
    var channelName: String, // 提供的标题
    var sendCodeType: SendCodeType // 发送哪种类型验证
)
