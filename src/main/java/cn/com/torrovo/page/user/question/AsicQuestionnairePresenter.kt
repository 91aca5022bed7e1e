/*
 * Holds the question list shared with the view and runs the load and submit round trips. A load
 * replaces dataList's contents when the code is "200" and the list is non-empty, then asks the
 * view to redraw. A submit turns the index-keyed answers into an ordered list, posts it as JSON,
 * and routes the response to the view, either directly or after a message dialog. Each Disposable
 * goes into mRxManager, and the loading dialog shown before a request is hidden in both onNext and
 * onError.
 */
package cn.com.torrovo.page.user.question

import io.reactivex.disposables.Disposable

import cn.com.torrovo.R
import cn.com.torrovo.data.account.AuditQuestionData
import cn.com.torrovo.data.account.QuestionObj
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.BaseObserver
import unnamed.StringUtils
import unnamed.ToastUtils

class AsicQuestionnairePresenter : AsicQuestionnaireContract.Presenter() {
    /**
     * Set on each successful load, and set to an empty string when the response has no
     * questionNum.
     */
    var questionNum:String = ""
    /**
     * Never reassigned in this class, only cleared and refilled, because the view's adapter was
     * built on this list object.
     */
    var dataList:MutableList<QuestionObj> = mutableListOf()

    override fun getQustionList() {
        mView?.showNetDialog();
        mModel?.getQustionList(object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                // Treats the response as AuditQuestionData; inside with, code, data and msg refer
                // to its fields.
                with(o as AuditQuestionData) {
                    mView?.hideNetDialog();
                    if (code.equals("200")) {
                        val datas = data.obj?.list
                        questionNum = StringUtils.nullToEmpty(data.obj?.questionNum)
                        datas?.let {
                            // A null or empty list leaves the previous questions in place and
                            // skips updateView.
                            if (it.isNotEmpty()){
                                dataList.clear()
                                dataList.addAll(it.toMutableList())
                                mView?.updateView()
                            }
                        }
                    } else if(code.equals("1010100088")) {
                        // A load can also return "1010100088", which shows the same link dialog
                        // used after a failed submit.
                        mView?.showFailedDialog2(data.obj?.incorrectAnswerPrompt, data.obj?.jumpLink)
                    } else {
                        // Any other code shows the server's msg as a toast.
                        ToastUtils.show(msg)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    override fun submitAnswer(selectMap: MutableMap<Int, String>?) {
        // at least 10 answers are required before submitting
        if (StringUtils.nullToZero(selectMap?.size) < 10) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_finish_the_questionnaire))
        } else {
            // Walks dataList by index and looks up each answer, dropping unanswered questions and
            // ignoring keys beyond the list's size. For example, with 12 questions answered at 0–9
            // and 11, this gives 11 answers in question order, with question 10 omitted and 11's
            // answer placed right after 9's.
            val selectAnswer = dataList.mapIndexed { index, _ ->
                StringUtils.nullToEmpty(selectMap?.get(index))
            }.filter { it.isNotEmpty() }
            // Gson serializes this as {"userAnswers": [...]}.
            val params = hashMapOf("userAnswers" to selectAnswer)
            mView?.showNetDialog();
            mModel?.submitAnswer(GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull()),object : BaseObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(o: Any) {
                    with(o as AuditQuestionData) {
                        mView?.hideNetDialog();
                        // These two codes go straight to the view. Every other code, including
                        // success, first shows msg in a dialog whose button then calls
                        // onSubmitResult.
                        if (code == "1010100103" || code == "1010100088"){
                            mView?.onSubmitResult(this);
                        } else {
                            // If the view has no activity, onNext returns here, so no dialog is
                            // shown and onSubmitResult is never called.
                            CenterActionDialog.Builder(mView?.ac ?: return)
                                .setContent(msg)
                                .setSingleButton(true)
                                .setSingleButtonText(context.getString(R.string.ok))
                                .setOnSingleButtonListener {
                                    mView?.onSubmitResult(this);
                                }
                                .apply { setCancelable(true) }
                                .build()
                                .showDialog()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        }
    }
}
