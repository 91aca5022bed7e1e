/*
 * Describes one nationality entry by id, two name fields and an isShow value; all are mutable
 * nullable strings defaulting to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SelectNationalityObjDetail(
    var id: String? = null,
    var nationality: String? = null,
    var nationalityCn: String? = null,
    var isShow: String? = null,
    ):Serializable
