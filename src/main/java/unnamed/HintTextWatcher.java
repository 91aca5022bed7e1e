/*
 * Text watcher that shows the employment-status label only while the watched input is non-empty.
 */
package unnamed;

import cn.com.torrovo.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class HintTextWatcher extends SimpleTextWatcher {
    public final BaseViewHolder holder;
    
    public HintTextWatcher(BaseViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Null and empty text both hide the label, so clearing the input hides it again.
        holder.setGone(R.id.tvEmploymentStatusHint, text == null || text.toString().length() == 0);
    }
}
