/*
 * Holds a nullable list of Row items beside two nullable integers, records and total.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class Obj(
    val records: Int?,
    val rows: List<Row>?,
    val total: Int?
)
