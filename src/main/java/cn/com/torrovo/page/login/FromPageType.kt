/*
 * Holds the string keys that tell a page which screen it was opened from, such as two-factor, KYC
 * OTP, phone binding or funds password.
 */
package cn.com.torrovo.page.login

import androidx.annotation.Keep

@Keep
object FromPageType {
    const val FROM_PAGE_2FA = "from_page_2fa"
    const val FROM_PAGE_KYC_OTP = "from_page_kyc_otp"
    const val FROM_PAGE_BIND_PHONE = "from_page_bind_phone" //绑定手机页面返回
    const val FROM_PAGE_ADD_FUNDS_PWD = "from_page_add_funds_pwd" //添加资金密码页面
    const val FROM_PAGE_FORGET_FUNDS_PWD = "from_page_forget_funds_pwd" //忘记资金密码页面
}
