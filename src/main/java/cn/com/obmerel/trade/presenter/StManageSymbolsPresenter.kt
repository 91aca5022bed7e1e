/*
 * A presenter for managing symbols that only holds a ManageOptionalNetBean instance.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.trade.bean.ManageOptionalNetBean

class StManageSymbolsPresenter : StManageSymbolsContract.Presenter() {
    var netBean: ManageOptionalNetBean = ManageOptionalNetBean()
}
