/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel

class ModifiedCloseConfigurationViewModel : BaseViewModel() {

}
