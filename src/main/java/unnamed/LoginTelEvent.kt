package unnamed

/** The phone login event under the name the login presenter and the 2FA screen post it by. */
typealias LoginTelEvent = LoginPhoneEvent

/** The e-mail login event under the name the 2FA screen posts it by. */
typealias LoginEmailEvent = EmailEvent
