/*
 * Fulfils the ST manage symbols contract's model with no members of its own.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.StManageSymbolsContract

class StManageSymbolsModel:StManageSymbolsContract.Model {

}
