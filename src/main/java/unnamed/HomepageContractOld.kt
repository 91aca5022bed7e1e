package unnamed

import cn.com.torrovo.data.enums.EnumLinkSkipState

/**
 * The trade home tab's MVP contract: the model's requests are HomepageContract's, the view is
 * [HomepageView].
 */
interface HomepageContractOld {

    interface Model : HomepageContract.Model

    abstract class Presenter : BasePresenter<Model, HomepageView>() {

        abstract fun accountOpeningGuide()

        /** Closes the banner events [idList] (comma-separated ids). */
        abstract fun imgCloseApi(idList: String)

        abstract fun queryFirstAccountAuditStatus()

        abstract fun queryMT4AccountState(skipState: EnumLinkSkipState)

        /** [silent] queries show no loading dialog and report only a missing virtual account. */
        abstract fun queryVirtualAccount(silent: Boolean)

        abstract fun userQueryUserLevel()
    }
}
