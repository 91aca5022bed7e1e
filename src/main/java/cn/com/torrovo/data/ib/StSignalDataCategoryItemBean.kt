/*
 * Holds one optional CategoryObj payload in a BaseBean response.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class StSignalDataCategoryItemBean : BaseBean() {

    var data: CategoryObj? = null

}
