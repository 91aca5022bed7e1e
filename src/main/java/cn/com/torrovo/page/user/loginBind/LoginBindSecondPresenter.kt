package cn.com.torrovo.page.user.loginBind

/** The second bind step uses the first step's presenter (code resend, countdown, bind). */
typealias LoginBindSecondPresenter = LoginBindPresenter
