/*
 * Nests a nullable Obj inside a nullable Data under a BaseBean subclass, so readers must
 * null-check each level.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class AsicQuestionBean(
    var data: Data? = null
) : BaseBean() {
    @Keep
    data class Data(
        var obj: Obj? = null,
    )

    /**
     * Here answer alone defaults to false, and every other field defaults to null.
     */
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
