/*
 * Binds each item_language_list row from a LanguageBean: the source and translated names fill two
 * text views, and the check image shows a tick drawable when the item is selected and an outlined
 * oval drawable otherwise.
 */
package unnamed;

import cn.com.torrovo.R;
import cn.com.torrovo.data.profile.LanguageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {
    public LanguageAdapter() {
        super(R.layout.item_language_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LanguageBean item) {
        bindLanguageItem(baseViewHolder, item);
    }

    public void bindLanguageItem(BaseViewHolder holder, LanguageBean item) {
        holder.setText(R.id.tvLanguageName, item.getSourceLanguageName()).setText(R.id.tvTranslateName, item.getTranslatedLanguageName()).setImageResource(R.id.ivCheck, item.isSelected() ? R.drawable.icon2_cb_tick_circle_c15b374 : R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14);
    }
}
