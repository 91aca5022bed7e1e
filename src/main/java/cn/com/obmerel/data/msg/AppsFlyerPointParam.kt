/*
 * Flat set of nullable string attributes, each defaulting to null, so any argument left out at
 * construction stays null and callers must check every field.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
data class AppsFlyerPointParam(
    val Is_Trading_User: String? = null,
    val Is_Deposit_User: String? = null,
    val Usertype: String? = null,
    val Country_name: String? = null,
    val Env: String? = null,
    val Match_ID: String? = null,
    val Testapp: String? = null,
    val User_source: String? = null,
    val af_content_id: String? = null
)
