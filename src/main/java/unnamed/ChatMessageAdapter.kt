package unnamed

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.data.discover.ChartMessage

import com.brand.config.R.string as BrandString

/**
 * The chat list of the MVP live room (LivePresenter's messages), in the form of MessageListAdapter.
 */
class ChatMessageAdapter(
    private var mContext: Context,
    private var mShowList: MutableList<ChartMessage>
) : RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder>() {

    private val appName: String by lazy {
        mContext.getString(BrandString.brand_app_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return MessageViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_recycler_live_message, null)
        )
    }

    override fun getItemCount(): Int {
        return mShowList.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val chartMessage: ChartMessage = mShowList.getOrNull(position) ?: return
        if (TextUtils.isEmpty(chartMessage.replyUserName)) {
            if ("Assistant" == chartMessage.userName || appName == chartMessage.userName) {
                holder.content.text =
                    Html.fromHtml(appName + " : " + chartMessage.chatContent)
            } else {
                holder.content.text = Html.fromHtml(
                    "<font color='#ff8e5c'>" + htmlEncode(chartMessage.userName) + " : </font>" + htmlEncode(chartMessage.chatContent)
                )
            }
        } else {
            holder.content.text = Html.fromHtml(
                appName + " " + mContext.getString(R.string.reply) + "  <font color='#ff8e5c'>@" + htmlEncode(chartMessage.replyUserName) + " : </font>" + chartMessage.chatContent
            )
        }
    }

    private fun htmlEncode(text: Any?): String = TextUtils.htmlEncode(text.toString())

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val content: TextView = itemView.findViewById(R.id.tvContent)
    }
}
