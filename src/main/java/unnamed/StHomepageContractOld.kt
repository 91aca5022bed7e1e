package unnamed

import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.discover.StrategyRecommendAllData

/**
 * The older copy-trading home tab's MVP contract: the model's requests are StHomepageContract's; the
 * view shows the discover lists of strategies (or their empty state) and the user's KYC level.
 */
interface StHomepageContractOld {

    interface Model : StHomepageContract.Model

    interface View : BaseView {
        fun showStrategies(data: StrategyRecommendAllData?)

        fun showEmptyState()

        fun showKycLevel(data: KycVerifyLevelObj?)
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        /** Closes the banner events [idList] (comma-separated ids). */
        abstract fun imgCloseApi(idList: String)

        abstract fun strategyDiscoverListAllApi(accountId: String)

        abstract fun userQueryUserLevel()
    }
}
