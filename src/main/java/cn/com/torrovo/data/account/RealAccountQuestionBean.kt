/*
 * Pairs a nullable questionId with a nullable list of integer answers.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class RealAccountQuestionBean {
    var questionId: Int? = null
    var answers: List<Int>? = null
}
