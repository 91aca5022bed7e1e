/*
 * BaseBean subclass carrying optional PersonalInfoData, assigned after construction through data.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class PersonalInfoBean : BaseBean() {

    var data: PersonalInfoData? = null

}
