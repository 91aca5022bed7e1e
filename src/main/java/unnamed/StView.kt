package unnamed

import cn.com.torrovo.data.account.PersonalInfoBean
import cn.com.torrovo.data.profile.TelegramGetBotIdObjBean

/**
 * The view side of the signal provider's personal-info presenter: the profile, its updates and the
 * Telegram binding.
 */
interface StView : BaseView {
    fun showPersonalInfo(bean: PersonalInfoBean)

    /** The profile could not be read. */
    fun showError()

    fun showBotId(bot: TelegramGetBotIdObjBean?)

    fun bindSuccess()

    fun unbindSuccess()

    /** The profile was saved: its nickname, picture and signature as the server has them now. */
    fun updateSuccess(userNick: String?, pic: String, signContent: String?)
}
