/*
 * A RecyclerView adapter lists help questions as numbered rows, with answers that fade in or out.
 * bindItem reads each item's expanded flag and rotates the arrow to match. Taps go to a listener
 * that is set after construction and receives the row position. Subclasses bind rows, either
 * calling bindItem or, as the answer adapter does, adding to it.
 */
package cn.com.torrovo.page.customerservice.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.msg.CSQuestsObj;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.ListUtils;

public abstract class CsQuestionAdapter extends RecyclerView.Adapter<CsQuestionAdapter.CsQuestionHolder> {

    public Context context;
    public ArrayList<CSQuestsObj> items;

    public OnQuestionClickListener listener;

    public CsQuestionAdapter(Context context, ArrayList<CSQuestsObj> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        CSQuestsObj theItem = (CSQuestsObj) ListUtils.getOrNull(this.items, position);
        return theItem == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // items must not be null here, because it is taken unchecked from the constructor.
        return this.items.size();
    }

    @Override
    public CsQuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CsQuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_cs_answer, parent, false));
    }

    public void bindItem(CsQuestionHolder holder, int position) {
        CSQuestsObj question = (CSQuestsObj) ListUtils.getOrNull(this.items, position);

        TextView tvContent = holder.itemView.findViewById(R.id.tvContent);
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        AppCompatImageView ivArrow = holder.itemView.findViewById(R.id.ivArrow);

        // Expanded: the answer fades from 0 to 1 over 300 ms and the arrow points up. Collapsed:
        // it fades to 0, then FadeOutListener hides it, and the arrow turns 180 degrees.
        if (question != null && question.getExpanded()) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setAlpha(0f);
            // Clearing the listener matters because a recycled row shares its animator: a fade-out
            // listener left from an earlier bind would otherwise set the answer GONE when this
            // fade-in ends.
            tvContent.animate().alpha(1f).setDuration(300).setListener(null);
            ivArrow.setRotation(0f);
        } else {
            tvContent.animate().alpha(0f).setDuration(300).setListener(new FadeOutListener(tvContent));
            ivArrow.setRotation(180f);
        }

        // The position is captured when the row is bound, so the listener gets that value even if
        // items shift before a rebind. The tracking call runs after the listener.
        holder.itemView.setOnClickListener((v) -> {
            OnQuestionClickListener theListener = this.listener;
            if (theListener != null) {
                theListener.onItemClick(position);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Positions are shown from 1, so row 0 reads as "1. " followed by the question, or "null"
        // if the item is missing.
        tvTitle.setText((position + 1) + ". " + (question != null ? question.getQuest() : null));
        tvContent.setText(question != null ? question.getAnswer() : null);
    }

    public final ArrayList<CSQuestsObj> getItems() {
        return this.items;
    }

    public final void setListener2(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    public interface OnQuestionClickListener {
        void onItemClick(int position);
    }

    public static final class CsQuestionHolder extends RecyclerView.ViewHolder {
        public CsQuestionHolder(View item) {
            super(item);
        }
    }
}
