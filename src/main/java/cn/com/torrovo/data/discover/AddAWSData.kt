/*
 * Wraps a single UserChart as the data field of a BaseBean subclass.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class AddAWSData (val data: UserChart): BaseBean()
