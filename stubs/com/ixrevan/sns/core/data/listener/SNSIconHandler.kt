// Stand-in for the missing part of the ixrevan SNS identity SDK: names of the SDK's own icons.
package com.ixrevan.sns.core.data.listener

interface SNSIconHandler {
    enum class SNSCommonIcons(val imageName: String) {
        MAIL("default/mail")
    }
}
