/*
 * Holds the nullable obj list of AnalysesObjData items carried by AnalysesBean.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class AnalysesDataBean (
    val obj: List<AnalysesObjData>?
)
