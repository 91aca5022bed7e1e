/*
 * Outer layer of a nested response: BaseBean plus nullable data holding PersonalInfoData.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class PersonalInfoBean : BaseBean() {
    var data: PersonalInfoData? = null
}
