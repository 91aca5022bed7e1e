/*
 * Shows text on a single line that scrolls as an endless marquee; every constructor reaches init,
 * and isFocused always reports true so the scrolling runs without real focus.
 */
package cc.solrevel.ztextviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义文本框(跑马灯效果)
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called after super so these settings replace any ellipsize or line settings read from
        // XML attributes.
        init();
    }

    /**
     * 初始化
     */
    public final void init() {
        // 单行显示，无限循环的跑马灯
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSingleLine(true);
        setMaxLines(1);
    }

    /**
     * 只有在文本框获取焦点时才会实现跑马灯效果，因此始终返回true
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
