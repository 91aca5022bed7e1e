package unnamed

import cn.com.torrovo.data.account.AuditQuestionData

/** The ASIC questionnaire screen as its presenter drives it. */
interface AsicQuestionnaireView : NetDialogHost {
    /** The questions were loaded into the presenter's list. */
    fun updateView()

    fun onSubmitResult(result: AuditQuestionData)

    /** The questionnaire was failed before: its prompt and where it leads. */
    fun showFailedDialog2(incorrectAnswerPrompt: String?, jumpLink: String?)
}
