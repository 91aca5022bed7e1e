package cn.com.obmerel.data.discover

import androidx.annotation.Keep

/**
 * Text fields are nullable with empty-string defaults; isRemind defaults to -1, unlike the 0
 * defaults of dataId and star.
 */
@Keep
class EconomicCalendarObjBean (
   var actualVal: String? = "",        // 当前值
   var consensus: String? = "",      // 预期值
   var country: String? = "",      // 国家
   var dataId: Int = 0,       // 经济日历数据id
   var previous: String? = "",     // 前值
   var publishTime: String? = "",      // 发布时间
   var star:Int = 0,      // 等级
   var title: String? = "",    // 标题
   var unit:String? = "",      // 单位
   var importance:String? = "",      // 重要性
   var isRemind:Int = -1,
)
