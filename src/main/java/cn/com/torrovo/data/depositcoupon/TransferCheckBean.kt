/*
 * Response extending BaseBean with nullable check data; as a plain class, it gets no generated
 * equals or copy.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class TransferCheckBean(
    var data: TransferCheckData?
) : BaseBean()
