/*
 * Models the response for a questionnaire status, nested as data and then obj, on top of
 * `BaseBean`. Its fields are nullable, so missing keys become null, except `answer`, which
 * defaults to false.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class AsicQuestionBean(
    var data: Data? = null,
) : BaseBean() {

    @Keep
    data class Data(
        var obj: Obj? = null
    )

    @Keep
    data class Obj(
        val isFreeze: Int? = null,
        val isPermanentlyFrozen: Int? = null,
        val questionnaireNumber: Int? = null,
        val answer: Boolean? = false,
        val incorrectAnswerPrompt: String? = null,
        val jumpLink: String? = null,
    )
}
