package cn.com.torrovo.data.account

import androidx.annotation.Keep

/** Whether the ASIC appraisal was passed; if not, the prompt to show and the link to the questions. */
@Keep
data class AsicQuestionData(
    val answer: Boolean? = null,
    val incorrectAnswerPrompt: String? = null,
    val jumpLink: String? = null
)
