/*
 * Passes chat text from the input dialog to the presenter's filter, tagged with the activity's
 * user and room ids, unless it is null or blank.
 */
package cn.com.torrovo.signals.live

class ChatSendListener(private val main: HistoryPlayerActivityMain<*,*>): InputTextMsgDialog.OnTextSendListener {
    override fun onTextSend(content: String?) {
        if(content!=null && !content.isBlank()){
            main.presenter.filterChatContent(main.userId,main.roomId,content.toString())
        }
    }
}
