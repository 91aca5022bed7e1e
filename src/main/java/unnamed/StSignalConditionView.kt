package unnamed

import cn.com.torrovo.data.trade.OpenConditionData

/**
 * The view side of the provider-to-public screen's presenter.
 */
interface StSignalConditionView : BaseView {
    /** The conditions of becoming a public provider, and how far the account meets them. */
    fun showOpenCondition(data: OpenConditionData)

    /** Closes the screen once the account became a provider. */
    fun finish()
}
