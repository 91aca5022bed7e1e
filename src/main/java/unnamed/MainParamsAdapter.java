/*
 * Renders MainBean items through the parent adapter, then sets the name label's font from the item
 * view's selection state.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.popup.bean.MainBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class MainParamsAdapter extends MainBeanAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MainBean obj) {
        convertBean(baseViewHolder, obj);
    }

    @Override
    public void convertBean(BaseViewHolder holder, MainBean item) {
        super.convertBean(holder, item);
        View view = holder.itemView;
        View findViewById = view.findViewById(R.id.tvMainParamsName);
        TextView textView = (TextView) findViewById;
        // The regular font is applied first so a reused view that was shown selected does not keep
        // the semibold font.
        ViewUtils2.setFontRegular(textView);
        if (view.isSelected()) {
            ViewUtils2.setFontSemiBold(textView);
        }
    }

}
