/*
 * Screen for adding or removing strategy funds; after the inherited setup it applies setupInput to
 * the binding's input view.
 */
package cn.com.torrovo.trade.st.activity

import cn.com.torrovo.trade.st.model.StStrategyAddOrRemoveViewModel
import unnamed.ActivityStrategyAddOrRemoveFundsBinding
import unnamed.setupInput

class StStrategyAddOrRemoveFundsActivity : StStrategyAddOrRemoveFundsActivityMain<ActivityStrategyAddOrRemoveFundsBinding,StStrategyAddOrRemoveViewModel>(){

    override fun initView() {
        super.initView()
        mBinding.inputView.setupInput()
    }
}
