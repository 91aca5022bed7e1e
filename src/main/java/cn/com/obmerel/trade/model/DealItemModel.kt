/*
 * Fulfils the deal item contract's model with no members of its own.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.DealItemContract

class DealItemModel : DealItemContract.Model {

}
