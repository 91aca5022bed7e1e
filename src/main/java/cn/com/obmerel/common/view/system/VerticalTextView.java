/*
 * Shows a text view's text turned a quarter turn. onMeasure measures with the width and height
 * specs swapped and then swaps the results. onDraw rotates the canvas before drawing the text
 * layout. A bottom vertical gravity selects bottom-to-top reading and is replaced by top gravity;
 * any other gravity reads top to bottom.
 */
package cn.com.obmerel.common.view.system;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    public final boolean topToBottom;

    public VerticalTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topToBottom = false;
        } else {
            topToBottom = true;
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();

        if (topToBottom) {
            // Shifting by the width and rotating 90 degrees clockwise puts the text's top edge on
            // the right; the other branch shifts by the height and turns the opposite way.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        // Padding is applied after the rotation, so it is measured along the rotated axes.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
