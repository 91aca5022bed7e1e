package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

//数字银行，账户详情
@Keep
data class CreditManagerBean(var data: CreditManagerData?) : BaseBean() {
}
