/*
 * Fixes the order-theme base class's binding and view model types and adds no behaviour.
 */
package cn.com.torrovo.ui.order

import cn.com.torrovo.trade.viewmodel.OrderThemeViewModel
import unnamed.FragmentOrderThemeBinding

class OrderThemeFragment : OrderThemeFragmentMain<FragmentOrderThemeBinding, OrderThemeViewModel>()
