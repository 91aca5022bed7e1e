package unnamed

import org.greenrobot.eventbus.EventBus

/** Posts the login events (phone or e-mail) that the login history and the screens listen for. */
object LoginEventBus {
    @JvmStatic
    fun getDefault(): LoginEventBus = this

    fun postTelLogin(event: LoginPhoneEvent) = EventBus.getDefault().post(event)

    fun postEmailLogin(event: EmailEvent) = EventBus.getDefault().post(event)
}
