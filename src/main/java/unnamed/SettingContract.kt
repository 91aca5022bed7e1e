package unnamed

import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * The MVP settings screen (page.setting.SettingActivity): the version check, the language sync,
 * the system settings and unbinding the phone.
 */
interface SettingContract {

    interface Model : BaseModel {
        fun checkVersion(map: HashMap<String, Any>, baseObserver: ApiCallback<*>): Disposable

        fun synSetting(map: HashMap<String, Any>, baseObserver: ApiCallback<*>): Disposable

        fun systemSetting(map: HashMap<String, Any>, baseObserver: ApiCallback<*>): Disposable

        fun unbindPhone(map: HashMap<String, Any>, baseObserver: ApiCallback<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, SettingView>() {
        abstract fun checkVersion()

        abstract fun synLanguage()

        abstract fun unbindPhone()
    }
}

/** The MVP settings screen as its presenter drives it. */
interface SettingView : BaseView {
    /** A newer version is out: mark the version row. */
    fun showNewVersionTip()

    /** The phone was unbound: the user is logged out. */
    fun unbindPhoneSuccess()
}
