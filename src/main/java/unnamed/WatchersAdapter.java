package unnamed;

import android.view.View;

import cn.com.torrovo.R;
import cn.com.torrovo.data.strategy.StWatchersListBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public final class WatchersAdapter extends BaseItemAdapter {
    public WatchersAdapter() {
        super(R.layout.item_st_strategy_details_watchers, null, 2, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        convertWatcher(helper, (StWatchersListBean) item);
    }

    public void convertWatcher(BaseViewHolder holder, StWatchersListBean watcher) {
        View it = holder.getView(R.id.ivAvatar);
        ImageLoader2.loadImage(getContext(), watcher.getAvatar(), (ShapeableImageView) it, com.brand.config.R.mipmap.ic_launcher);
        // U+2068 and U+2069 isolate "ID" so it keeps its left-to-right direction inside
        // right-to-left text.
        BaseViewHolder baseViewHolderSetText = holder.setText(R.id.tvId, "\u2068ID\u2069: " + StringUtils.ifNull(watcher.getTradeAccountNo()));
        // A create time that is missing or not a number becomes 0, which formats as the epoch
        // date.
        String strFormatWithPattern = DateUtils.instance.formatWithPattern(NumberFormatUtilsKt.toLongOrDefault(watcher.getCreateTime(), 0L, 1, null), "dd/MM/yyyy");
        baseViewHolderSetText.setText(R.id.tvTime, strFormatWithPattern);
    }
}
