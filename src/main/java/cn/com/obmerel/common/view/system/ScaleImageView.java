/*
 * An image view whose measured size follows a "w:h" ratio string. In mode 0 the width is the width
 * spec's size and the height is derived from it. In any other mode the height is the height spec's
 * size and the width is derived. The ratio comes from styled attributes or from setScale, which
 * requests a new layout.
 */
package cn.com.obmerel.common.view.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.com.obmerel.R;

import unnamed.IntParser;

public class ScaleImageView extends androidx.appcompat.widget.AppCompatImageView {

    public int scaleMode; // 按照比例计算宽度或者高度 0：宽度，1：高度
    public String scaleRatio = "1:1";
    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiAttrs(context,attrs);
    }

    public final void intiAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        if(null == ta) return;
        scaleMode = ta.getInt(R.styleable.ScaleImageView_siv_scale_mode, 0);
        // When the attribute is absent this is null, replacing the "1:1" default; onMeasure then
        // keeps both parts at 1, giving a square.
        scaleRatio = ta.getString(R.styleable.ScaleImageView_siv_scale);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 1;
        int height = 1;
        if(!TextUtils.isEmpty(scaleRatio) && scaleRatio.contains(":")){
            String[] sizes = scaleRatio.split(":");
            // A part that does not parse becomes 0 here and then 1 below, so "abc:9" acts as 1:9;
            // mapping zero to 1 also keeps the divisions below from dividing by zero.
            width = IntParser.parseIntOrDefault(sizes[0],0);
            height = IntParser.parseIntOrDefault(sizes[1],0);
        }
        if(width == 0) width = 1;
        if(height == 0) height = 1;
        if(scaleMode == 0){
            int maxSize = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplies before dividing: a 1000 px width with "16:9" gives 1000 * 9 = 9000, divided
            // by 16 = 562.
            height = (int) ((long) maxSize * height / width);
            width = maxSize;
        }else{
            int maxSize = MeasureSpec.getSize(heightMeasureSpec);
            // In height mode a 400 px height with "16:9" gives 400 * 16 = 6400, divided by 9 =
            // 711; the long product avoids int overflow.
            width = (int) ((long) maxSize * width / height);
            height = maxSize;
        }
        setMeasuredDimension(width,height);
    }
    public void setScale(String scaleRatio){
        this.scaleRatio = scaleRatio;
        requestLayout();
    }
}
