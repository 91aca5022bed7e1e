/*
 * Shows one line of text that changes by sliding vertically. As a TextSwitcher it gets its two
 * TextViews from makeView, and setupAnimations pairs an entering and a leaving ScrollAnimation for
 * every switch. The constructor reads the text colour first, because makeView applies textColor as
 * the views are made. getCurrentPosition wraps currentIndex into the texts list.
 */
package cn.com.obmerel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.com.obmerel.R;
import cn.com.obmerel.common.application.MoApplication;

import java.util.ArrayList;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public final ArrayList texts;
    
    public int currentIndex;
    public int textColor;
    public ScrollAnimation outAnimation;
    public ScrollAnimation inAnimation;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        texts = new ArrayList();
        // readAttributes must run before setupAnimations, since setFactory creates the child
        // TextViews there and they take textColor at creation.
        readAttributes(context, attrs);
        setupAnimations();
    }

    /**
     * in picks the entering or leaving path in applyTransformation, and up picks the sign of the
     * offset (1 or -1). Each animation runs 2000 ms, speeding up, and does not keep its end state.
     */
    public final ScrollAnimation createAnimation(boolean in, boolean up) {
        ScrollAnimation sa = new ScrollAnimation(in, up);
        sa.setDuration(2000L);
        sa.setFillAfter(false);
        sa.setInterpolator(new AccelerateInterpolator());
        return sa;
    }


    public final void setupAnimations() {

        setFactory(this);
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);

    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoVerticalScrollTextView);
        if (attributes == null)
            return;

        textColor = attributes.getColor(R.styleable.AutoVerticalScrollTextView_scroll_text_color, getResources().getColor(R.color.cffffff));

        attributes.recycle();
    }


    /**
     * Wraps the index into the list, e.g. index 7 with 3 texts gives 1; an empty list makes the
     * modulo throw ArithmeticException.
     */
    public int getCurrentPosition() {
        return currentIndex % texts.size();
    }
    
    /**
     * Slides the text vertically by the view's height while switching.
     */
    public class ScrollAnimation extends Animation {

        
        public final boolean in;
        public final boolean up;
        
        public float pivotY;
        public float pivotX;
        
        public Camera camera;

        public ScrollAnimation(boolean in, boolean up) {
            this.in = in;
            this.up = up;
        }

        /**
         * Entering views move from an offset of -height to 0 and leaving views from 0 to +height,
         * times direction; e.g. height 40 at time 0.5 gives -20 in and 20 out. Saving and
         * restoring the camera stops the offset building up across frames.
         */
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            final float cX = pivotX;
            final float cY = pivotY;
            final Camera camera = this.camera;
            final int direction = up ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            camera.save();
            if (in)
                camera.translate(0, direction * pivotY * (interpolatedTime - 1.0f), 0);
            else
                camera.translate(0, direction * pivotY * (interpolatedTime), 0);

            camera.getMatrix(matrix);
            camera.restore();

            // Shifting to the pivot before and back after applies any camera transform about
            // (pivotX, pivotY).
            matrix.preTranslate(-cX, -cY);
            matrix.postTranslate(cX, cY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // getHeight and getWidth resolve to the enclosing switcher, so the slide distance is
            // the view's full height.
            pivotY = getHeight();
            pivotX = getWidth();
        }
    }

    @Override
    public View makeView() {
        TextView text = new TextView(MoApplication.context);
        text.setGravity(Gravity.LEFT);
        text.setTextSize(14.0f);
        text.setSingleLine(true);
        // This replaces the LEFT gravity set above, so the text ends up vertically centred.
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextColor(textColor);
        text.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,Gravity.CENTER));
        return text;
    }


}
