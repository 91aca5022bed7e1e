/*
 * Declares a view model with no members beyond those of BaseViewModel.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel

class MarketItemViewModel : BaseViewModel()
