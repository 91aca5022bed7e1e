/*
 * Wraps a nullable, mutable list of funding records.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class FundingWrapper(var list: ArrayList<FundingData>?)
