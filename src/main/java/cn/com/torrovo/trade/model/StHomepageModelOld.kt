/*
 * Reuses every StHomepageModel call while also serving as the older homepage contract's Model.
 */
package cn.com.torrovo.trade.model

import unnamed.StHomepageContractOld

class StHomepageModelOld : StHomepageModel(), StHomepageContractOld.Model {

}
