/*
 * Holds one question id together with the ids of its chosen answers.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class RealAccountQuestionBean {
    var answers //答案id
            : List<Int>? = null
    var questionId //题目id
            : Int? = null
}
