/*
 * Response bean extending BaseBean whose non-null data holds one UserChart.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class AddAWSBean(
        val data: UserChart
) : BaseBean(){

}
