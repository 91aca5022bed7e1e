/*
 * Extends the question adapter so the expanded answer is shown as rendered HTML rather than plain
 * text. Everything else comes from the base binding.
 */
package cn.com.torrovo.page.customerservice.help;

import android.content.Context;
import android.widget.TextView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.msg.CSQuestsObj;

import java.util.ArrayList;

import unnamed.ListUtils;
import unnamed.HtmlUtils;

public final class CsAnswerAdapter extends CsQuestionAdapter {

    public CsAnswerAdapter(Context context, ArrayList<CSQuestsObj> items) {
        super(context, items);
    }

    @Override
    public void bindItem(CsQuestionHolder holder, int position) {
        // The base binding runs first, so the HTML text replaces its plain answer text. When the
        // answer is null the base text stays.
        super.bindItem(holder, position);
        CSQuestsObj item = (CSQuestsObj) ListUtils.getOrNull(getItems(), position);

        TextView tvContent = holder.itemView.findViewById(R.id.tvContent);
        if (item != null && item.getAnswer() != null) {
            tvContent.setText(HtmlUtils.fromHtml(item.getAnswer(), 0));
        }
    }

    @Override
    public void onBindViewHolder(CsQuestionHolder holder, int position) {
        bindItem(holder, position);
    }

}
