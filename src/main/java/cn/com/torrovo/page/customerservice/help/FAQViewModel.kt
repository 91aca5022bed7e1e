/*
 * Fetches the FAQ question list and single answers through requestNet with a loading indicator,
 * and reports each successful result to the screen as a DataEvent tagged with one of the two
 * companion constants. Both requests add the user token only when one is present. On failure they
 * show the server message as a toast and send no event. Answers are cached in answerMap by
 * question id so the screen can skip repeat requests.
 */
package cn.com.torrovo.page.customerservice.help

import android.text.TextUtils
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class FAQViewModel:BaseViewModel() {

    companion object{
        const val EVENT_QUESTION_LIST = "EVENT_QUESTION_LIST"
        const val EVENT_ANSWER_ITEM = "EVENT_ANSWER_ITEM"
    }

    /**
     * Keyed by question id. A null answer from the server is stored as null, so a later lookup
     * still reads as a miss and sends another request.
     */
    var answerMap = HashMap<String?, String?>()

    fun consultAnswer(id:String){
        requestNet(
            execute = {
                val data = hashMapOf<String?, String?>().apply {
                    if (!TextUtils.isEmpty(UserSession.getToken())) {
                        put("userToken", UserSession.getToken())
                    }
                    put("questId", id)
                }
                ApiClient.apiService().getConsultAnswer(data)
            },
            success = {
                if (it.isSuccess()){
                    val answer = it.data?.obj?.answer
                    // The answer is cached before the event goes out, so the next tap on this
                    // question is served from the map.
                    answerMap.put(id, answer)
                    sendEvent(DataEvent(EVENT_ANSWER_ITEM, it.data))
                }else{
                    ToastUtils.show(it.message())
                }
            },
            showLoading = true
        )

    }

    fun getCSQuests() {
        requestNet(
            execute = {
                val data = hashMapOf<String?, String?>().apply {
                    if (!TextUtils.isEmpty(UserSession.getToken())) {
                        put("userToken", UserSession.getToken())
                    }
                    // Sends "1" when UserSession.isStAccount() is true and an empty string
                    // otherwise.
                    put("stFaq", if (UserSession.isStAccount()) "1" else "")
                }
                ApiClient.apiService().listConsultQuests(data)
            },
            success = {
                if (it.isSuccess()){
                    sendEvent(DataEvent(EVENT_QUESTION_LIST, it.data))
                }else{
                    ToastUtils.show(it.message())
                }
            },
            showLoading = true
        )
    }

}
