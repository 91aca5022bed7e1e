/*
 * Fills each row of item_recycler_analyses_fragment from a NewsLetterObjData: image, product name,
 * date and time, title, intro, view count and an up or down marker. The colors and arrow drawables
 * sit in four Lazy fields whose suppliers call the static load methods. Each resource is therefore
 * read from the adapter's context on first use rather than in the constructor. bindNewsItem picks
 * the up or down color and arrow from the item's trend and reaches them through the getters. The
 * down getters are abstract, while getUpColor unwraps upColor.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;
import cn.com.torrovo.data.discover.NewsLetterObjData;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class AnalysesNewsAdapter extends BaseQuickAdapter<NewsLetterObjData, BaseViewHolder> {
    /**
     * Each Lazy calls its load method on the first getValue and reads the resource from the
     * adapter's context at that moment.
     */
    public final Lazy downArrow;
    public final Lazy downColor;
    public final Lazy upArrow;
    public final Lazy upColor;

    public AnalysesNewsAdapter() {
        super(R.layout.item_recycler_analyses_fragment);
        final AnalysesNewsAdapter adapter = this;
        this.upColor = LazyFactory.create(() -> {
            return loadUpColor(adapter);
        });
        this.downColor = LazyFactory.create(() -> {
            return loadDownColor(adapter);
        });
        this.upArrow = LazyFactory.create(() -> {
            return loadUpArrow(adapter);
        });
        this.downArrow = LazyFactory.create(() -> {
            return loadDownArrow(adapter);
        });
    }

    public static final int loadDownColor(AnalysesNewsAdapter analysesNewsAdapter) {
        return ContextCompat.getColor(analysesNewsAdapter.getContext(), R.color.ce35728);
    }

    public static final Drawable loadDownArrow(AnalysesNewsAdapter analysesNewsAdapter) {
        return ContextCompat.getDrawable(analysesNewsAdapter.getContext(), R.drawable.img_arrow_down_red);
    }

    public static final Drawable loadUpArrow(AnalysesNewsAdapter analysesNewsAdapter) {
        return ContextCompat.getDrawable(analysesNewsAdapter.getContext(), R.drawable.img_arrow_up_green);
    }

    public static final int loadUpColor(AnalysesNewsAdapter analysesNewsAdapter) {
        return ContextCompat.getColor(analysesNewsAdapter.getContext(), R.color.c00c79c);
    }

    public void bindNewsItem(BaseViewHolder baseViewHolder, NewsLetterObjData item) {
        RequestOptions imageRequestOptions = new RequestOptions().placeholder(R.drawable.shape_placeholder).error(R.drawable.shape_placeholder);
        Context contextX = getContext();
        String img = item.getImg();
        if (img == null) {
            // Null fields become empty strings, so setText and the image loader never receive
            // null.
            img = "";
        }
        ImageLoader2.INSTANCE.load(contextX, img, (ImageView) baseViewHolder.getView(R.id.mImageView), imageRequestOptions);
        String product = item.getProduct();
        if (product == null) {
            product = "";
        }
        baseViewHolder.setText(R.id.tvProdName, product);
        String date = item.getDate();
        if (date == null) {
            date = "";
        }
        String time = item.getTime();
        if (time == null) {
            time = "";
        }
        // Date and time are joined with one space even when either is missing. A null date and a
        // time of 09:30 show as " 09:30".
        baseViewHolder.setText(R.id.tvDate, date + " " + time);
        String title = item.getTitle();
        if (title == null) {
            title = "";
        }
        baseViewHolder.setText(R.id.tvTitle, title);
        String intro = item.getIntro();
        if (intro == null) {
            intro = "";
        }
        // getViews goes straight to setText without the null default the other fields get.
        baseViewHolder.setText(R.id.tvIntro, intro).setText(R.id.tvViews, item.getViews());
        Integer trend = item.getTrend();
        // Only a trend equal to 1 counts as up. Null or any other value, such as 0 or 2, takes the
        // down color and arrow.
        boolean isUp = trend != null && trend.intValue() == 1;
        if (isUp) {
            baseViewHolder.setTextColor(R.id.tvTitle, getUpColor()).setImageDrawable(R.id.ivPriceUpDown, getUpArrow());
        } else {
            baseViewHolder.setTextColor(R.id.tvTitle, getDownColor()).setImageDrawable(R.id.ivPriceUpDown, getDownArrow());
        }
    }

    public abstract Drawable getDownArrow();

    public abstract int getDownColor();

    public abstract Drawable getUpArrow();

    public int getUpColor() {
        // The Lazy yields a boxed number, which is unwrapped here to the int color.
        return ((Number) this.upColor.getValue()).intValue();
    }
}
