/*
 * Empty implementation of DealItemContract.Model that adds no members.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.DealItemContract

class DealItemModel: DealItemContract.Model {

}
