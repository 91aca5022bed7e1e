/*
 * Binds each employment question to an open-question row. The question's description becomes both
 * the input's hint and a label. The chosen option's description is found through the caller's map
 * from question id to option id, and it fills the input. Each bind replaces the row's text
 * watcher, so the label then shows only while the input holds text.
 */
package unnamed;

import android.text.TextWatcher;
import android.widget.TextView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.EmploymentQuestionObj;
import cn.com.torrovo.data.account.QuestionOption;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public final class EmploymentQuestionAdapter2 extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Maps question id to chosen option id and is only read here. Values must be Numbers because
     * bind casts them, and a missing entry means nothing is chosen.
     */
    public final HashMap optionIdsByQuestion;

    public EmploymentQuestionAdapter2(HashMap optionIdsByQuestion) {
        super(R.layout.item_open_question);
        this.optionIdsByQuestion = optionIdsByQuestion;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The adapter's item type is Object, so any item that is not an EmploymentQuestionObj
        // throws ClassCastException here.
        convert(helper, (EmploymentQuestionObj) item);
    }

    public void convert(BaseViewHolder helper, EmploymentQuestionObj item) {
        String desc = item.getDesc();
        TextView etEmploymentStatus = (TextView) helper.getView(R.id.etEmploymentStatus);
        etEmploymentStatus.setHint(desc);
        helper.setText(R.id.tvEmploymentStatusHint, desc);
        HashMap hashMap = this.optionIdsByQuestion;
        Integer questionId = item.getQuestionId();
        // The key is the question id, 0 when it is null.
        Object storedOptionId = hashMap.get(StringUtils.ifNull(questionId, 0));
        // -1 means no choice, and a stored id of -1 reads the same way. For example, a map of
        // {5→12} gives question 5 an optionId of 12, so its label shows.
        int optionId = storedOptionId == null ? -1 : ((Number) storedOptionId).intValue();
        boolean isChecked = optionId != -1;
        helper.setGone(R.id.tvEmploymentStatusHint, !isChecked);
        String selectedText = "";
        if (isChecked) {
            List<QuestionOption> questionOptions = item.getQuestionOptions();
            if (questionOptions != null) {
                QuestionOption selectedOption = null;
                // The first option whose id equals optionId wins, and options with null ids are
                // skipped. If nothing matches, or the match has no description, the input stays
                // empty while the label still shows.
                for (QuestionOption option : questionOptions) {
                    Integer id = option.getId();
                    if (id != null && id.intValue() == optionId) {
                        selectedOption = option;
                        break;
                    }
                }
                if (selectedOption != null) {
                    String optionDesc = selectedOption.getDesc();
                    if (optionDesc != null) {
                        selectedText = optionDesc;
                    }
                }
            }
        }
        // The old watcher is still attached at this point, so it sees this change and the new
        // watcher does not.
        helper.setText(R.id.etEmploymentStatus, selectedText);
        // Rows are recycled, so the watcher from the previous bind is kept in the view tag and
        // removed first; without that step, every rebind would stack another listener.
        Object oldWatcher = etEmploymentStatus.getTag(R.id.etEmploymentStatus);
        if (oldWatcher instanceof TextWatcher) {
            etEmploymentStatus.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        HintTextWatcher watcher = new HintTextWatcher(helper);
        etEmploymentStatus.addTextChangedListener(watcher);
        etEmploymentStatus.setTag(R.id.etEmploymentStatus, watcher);
    }
}
