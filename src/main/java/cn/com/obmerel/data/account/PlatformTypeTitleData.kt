package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

/**
 * 获取平台类型对应的title和content的bean
 */
@Keep
data class PlatformTypeTitleData(
    var data: PlatformTypeTitleDataObj? = null,
) : BaseBean()
