/*
 * Inherits every call from HomepageModel and also declares HomepageContractOld.Model, adding no
 * members of its own.
 */
package cn.com.torrovo.trade.model

import unnamed.HomepageContractOld

class HomepageModelOld : HomepageModel(), HomepageContractOld.Model {

}
