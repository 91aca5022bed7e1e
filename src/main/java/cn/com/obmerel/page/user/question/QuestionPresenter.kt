/*
 * Loads the questionnaire for the current user and submits the answers, using QusetionModel for
 * the network calls and the view for dialogs and refreshes. dataList is shared with the activity's
 * adapter: a load that returns questions replaces its contents and calls refreshAdapter. Each
 * request shows the progress dialog first and hides it on both result and error, and its
 * subscription is handed to mRxManager. Submission turns the answer map into userAnswer[index]
 * parameters that match dataList positions.
 */
package cn.com.obmerel.page.user.question

import android.text.TextUtils

import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.account.AuditQuestionData
import cn.com.obmerel.data.account.QuestionObj
import cn.com.obmerel.page.user.transfer.QuestionContract

import java.util.HashMap

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ifNull
import unnamed.orZero

class QuestionPresenter : QuestionContract.Presenter() {


    /**
     * Must stay the same list object the activity's adapter reads, which is why it is refilled
     * with clear/addAll and never reassigned.
     */
    var dataList = mutableListOf<QuestionObj>()

    override fun getQustionList() {
        val params = HashMap<String, Any?>()
        mView?.showNetDialog()
        params["userId"] = UserManager.getInstance().getUserInfo().getUserId()
        mModel?.getQustionList(params, object :
            BaseObserver<AuditQuestionData>() {
            override fun onHandleResult(data: AuditQuestionData) {
                mView?.hideNetDialog()
                if (data.resultCode == "V00000") {
                    val list = data.data.obj?.list
                    // A null or empty list leaves the previous questions in place.
                    if (!list.isNullOrEmpty()) {
                        dataList.clear()
                        dataList.addAll(list)
                        mView?.refreshAdapter()
                    }
                } else if (data.resultCode == "V10034") {
                    // V10034 at load time opens the same dialog as after a submission, which leads
                    // to account management.
                    mView?.showIncorrectAnswerDialog(
                        data.data.obj?.incorrectAnswerPrompt,
                        data.data.obj?.jumpLink)
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }


            override fun onAddDisposable(disposable: Disposable?) {
                mRxManager.add(disposable)
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                mView?.hideNetDialog()
            }
        })
    }

    override fun submitAnswer(map: MutableMap<Int, String>?) {
        // First check: fewer than 10 map entries shows the finish-the-questionnaire toast, and a
        // null map counts as 0 through orZero.
        if (map?.size.orZero() < 10) {
            ToastUtils.show(mView?.getContext()?.getString(R.string.please_finish_the_questionnaire))
        } else {
            val userInfo = UserManager.getInstance().getUserInfo()
            val params = HashMap<String, Any?>()
            params["userId"] = userInfo.getUserId()
            // Only indices that exist in dataList are read, and blank answers are skipped, so a
            // map with 10 entries can still produce fewer parameters.
            dataList.forEachIndexed { index, questionObj ->
                val answer = map?.get(index).ifNull()
                if (!TextUtils.isEmpty(answer)) {
                    params["userAnswer[$index]"] = answer
                }
            }
            // userId plus ten answers makes 11 parameters. For example, ten map entries where one
            // is an empty string give 10 parameters, so the toast shows and nothing is sent.
            if (params.size < 11) {
                ToastUtils.show(mView?.getContext()?.getString(R.string.please_finish_the_questionnaire))
                return
            }
            mView?.showNetDialog()
            mModel?.submitAnswer(params, object :
                BaseObserver<AuditQuestionData>() {
                override fun onHandleResult(data: AuditQuestionData) {
                    mView?.hideNetDialog()
                    // These two codes go straight to the view. Every other code is first shown in
                    // a message dialog and passed on only when that dialog's button is tapped.
                    if (data.resultCode == "V10033" || data.resultCode == "V10034") {
                        mView?.onSubmitAnswerResult(data)
                    } else {
                        GenericDialog.Builder()
                            .setDetail(data.msgInfo)
                            .setButtonOnly(true)
                            .setButtonText(getContext().getString(R.string.ok))
                            .setButtonClick { mView?.onSubmitAnswerResult(data) }
                            .show(getContext())
                    }
                }


                override fun onAddDisposable(disposable: Disposable?) {
                    mRxManager.add(disposable)
                }

                override fun onError(t: Throwable?) {
                    super.onError(t)
                    mView?.hideNetDialog()
                }
            })
        }
    }
}
