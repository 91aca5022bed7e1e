/*
 * Empty model whose only role is to supply the deal item contract's Model type.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.StDealItemContract

class StDealItemModel:StDealItemContract.Model {


}
