/*
 * Quick adapter for a strategy's watchers list that uses the item_st_strategy_details_watchers row
 * layout. Each row shows the watcher's avatar, their trade account number as an ID, and their
 * creation date.
 */
package unnamed;

import android.view.View;

import cn.com.torrovo.R;
import cn.com.torrovo.data.strategy.StWatchersListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public final class WatchersAdapter extends BaseQuickAdapter<StWatchersListBean, BaseViewHolder> {
    public WatchersAdapter() {
        super(R.layout.item_st_strategy_details_watchers);
    }

    @Override
    public void convert(BaseViewHolder helper, StWatchersListBean item) {
        convertWatcher(helper, item);
    }

    public void convertWatcher(BaseViewHolder holder, StWatchersListBean watcher) {
        View it = holder.getView(R.id.ivAvatar);
        // The avatar URL, the target ShapeableImageView and the ic_launcher mipmap all go to
        // ImageLoader2 in one call.
        ImageLoader2.load(getContext(), watcher.getAvatar(), (ShapeableImageView) it, com.brand.config.R.mipmap.ic_launcher);
        // U+2068 and U+2069 isolate the "ID" label, so right-to-left text around it cannot reorder
        // it. StringUtils.ifNull handles a null account number.
        BaseViewHolder baseViewHolderSetText = holder.setText(R.id.tvId, "\u2068ID\u2069: " + StringUtils.ifNull(watcher.getTradeAccountNo()));
        // A createTime that NumberUtil cannot turn into a long becomes 0L before it is formatted
        // as day/month/year.
        String strFormatWithPattern = DateUtils.INSTANCE.formatWithPattern(NumberUtil.toLongOrDefault(watcher.getCreateTime(), 0L), "dd/MM/yyyy");
        baseViewHolderSetText.setText(R.id.tvTime, strFormatWithPattern);
    }
}
