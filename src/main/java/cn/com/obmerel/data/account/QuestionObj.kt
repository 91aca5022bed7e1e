package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * qrb描述bean
 */

@Keep

class QuestionObj(var subjectGuid: String?,var description:String?,var answer: List<String>?)
