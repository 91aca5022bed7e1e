/*
 * Recycler adapter that inflates item_recycler_fx_street for each row and fills its name, detail
 * and date views from each FxStreetBaseData's title, summary and publish time.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.torrovo.R;
import cn.com.torrovo.data.discover.FxStreetBaseData;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 外汇街
 */
public final class FxStreetNewsAdapter extends BaseQuickAdapter<FxStreetBaseData, BaseViewHolder> {
    public FxStreetNewsAdapter() {
        super(R.layout.item_recycler_fx_street);
    }

    @Override
    public void convert(BaseViewHolder holder, FxStreetBaseData item) {
        FxStreetBaseData item2 = (FxStreetBaseData) item;

        this.bindNews(holder, item2);
    }

    public void bindNews(BaseViewHolder helper, FxStreetBaseData item) {
        // A null pubTime sets tvDate's text to null without calling formatChatTime; otherwise the
        // boxed value is unboxed to long first.
        helper.setText(R.id.tvName, item.getNewsTitle())
                .setText(R.id.tvDetail, item.getSummary())
                .setText(
                        R.id.tvDate,
                        item.getPubTime() != null ? DateUtils.instance.formatChatTime(item.getPubTime().longValue()) : null
                );
    }
}
