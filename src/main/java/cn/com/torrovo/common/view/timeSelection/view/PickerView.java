/*
 * Vertical wheel picker that draws a list of strings around a selected item and scales and fades
 * each line by its distance from the centre. Dragging adds to moveOffset, and each time the drag
 * passes half a row the selection steps by one: a looping picker rotates the list while the index
 * stays fixed, and a non-looping one moves the index. On release, a Timer task posts a message
 * every 10 ms to the handler, which moves moveOffset 10 px toward zero, then stops and notifies
 * the listener. Nothing is drawn until onMeasure has derived the text sizes from the height, and
 * the timer is created and cancelled with window attach and detach.
 */
package cn.com.torrovo.common.view.timeSelection.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.torrovo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.PickerColorConfig;
import unnamed.ContextColorUtils;

public class PickerView extends View {

    /**
     * Called once a drag has fully settled, with the centred string and its current index in
     * items.
     */
    public interface OnSelectListener{

        void onSelect(String text, int position);
    }


    public int viewHeight;
    public int viewWidth;
    public Paint centerPaint;
    public Paint otherPaint;
    /**
     * The four size and alpha limits are interpolated by computeScale; onMeasure overwrites both
     * text sizes from the view height and textSizeLevel.
     */
    public float maxTextSize = 80;
    public float minTextSize = 40;
    public float textSizeLevel = 7.0f;
    public float maxAlpha = 255;
    public float minAlpha = 120;

    public int selectedIndex = 1;

    public float lastTouchY;
    /**
     * Vertical pixel displacement of all rows from their rest position; positive means the rows
     * have been dragged downward.
     */
    public float moveOffset = 0;

    public OnSelectListener listener;

    public boolean isMeasured = false;

    public Timer timer;
    public ScrollTask scrollTask;
    public boolean isLoop = true;
    /**
     * Created with the constructing thread's looper, so messages sent from the Timer thread by
     * ScrollTask are handled there, where moveOffset is changed and the view is invalidated. For
     * example, a release at 25 settles as 25, 15, 5, then 0 with a notification.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            if (Math.abs(moveOffset) < 10)
            {
                moveOffset = 0;
                if (scrollTask != null)
                {

                    // Only the message that finds a running task cancels it and notifies, so
                    // messages still queued after the cancel cannot report the selection twice.
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelectListener();
                }
            } else
            {
                // moveOffset / |moveOffset| is the sign (+1 or -1), so each step removes 10 px in
                // the direction of the offset: -37 becomes -27.
                moveOffset -= moveOffset / Math.abs(moveOffset) * 10;
            }

            invalidate();
        }
    };
    public List<String> items;


    public PickerView(Context context)
    {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public int commonStyle = 1;
    public PickerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PickerView);
        isLoop = a.getBoolean(R.styleable.PickerView_isLoop, isLoop);
        commonStyle = a.getInteger(R.styleable.PickerView_commonStyle, 1);
        initPaints();
        a.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //不可滑动时不处理触摸事件
        if(canScroll){
            return super.dispatchTouchEvent(event);
        }else{
            return false;
        }
    }

    public final void onTouchDown(MotionEvent event)
    {
        if (scrollTask != null)
        {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    public final void onTouchUp(MotionEvent event)
    {
        if (Math.abs(moveOffset) < 0.0001)
        {
            moveOffset = 0;
            return;
        }

        if (scrollTask != null)
        {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        timer.schedule(scrollTask, 0, 10);

    }


    public final void drawContent(Canvas canvas){
        // The centre line's scale uses a quarter of the view height as its falloff distance.
        // Subtracting the average of the font's top and bottom metrics from y makes the text
        // vertically centred on y.
        float scale = computeScale(viewHeight / 4f, moveOffset);
        centerPaint.setTextSize(minTextSize + scale * (maxTextSize - minTextSize));
        centerPaint.setAlpha((int) (minAlpha + scale * (maxAlpha - minAlpha)));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + moveOffset);

        Paint.FontMetricsInt metricsInt = centerPaint.getFontMetricsInt();
        float baseline = (float) (y - (metricsInt.bottom / 2.0 + metricsInt.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, centerPaint);

        for (int i = 1; (selectedIndex - i) >= 0; i++)
        {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; (selectedIndex + i) < items.size(); i++)
        {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * Rows sit 2.8 × minTextSize apart. For example, with minTextSize 40 the spacing is 112, and
     * the first row above (type -1) with moveOffset 20 gets offset 92 and y = centre - 92, which
     * is its rest position moved down by 20.
     */
    public final void drawItem(Canvas canvas, int offsetItem, int type){
        float d = minTextSize * 2.8f;
        float offset = offsetItem * d + type * moveOffset;
        float scale = computeScale(viewHeight / 4f, offset);
        otherPaint.setTextSize(minTextSize + scale * (maxTextSize - minTextSize));
        otherPaint.setAlpha((int) (minAlpha + scale * (maxAlpha - minAlpha)));

        float y = (float) (viewHeight / 2.0 + type * offset);
        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * offsetItem), (float) (viewWidth / 2.0), baseline, otherPaint);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean canScroll = true;
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastTouchY;

                if (moveOffset > (minTextSize * 2.8f) / 2)
                {
                    // A non-looping picker at the first item tracks the finger without stepping;
                    // the release then settles the offset back to zero.
                    if (!isLoop && selectedIndex == 0)
                    {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!isLoop)
                    {
                        selectedIndex--;
                    }

                    shiftItemsBackward();
                    moveOffset -= minTextSize * 2.8f;

                } else if (moveOffset < (-minTextSize * 2.8f) / 2)
                {
                    // This end check uses the last index whether or not the picker loops.
                    if (selectedIndex == items.size() - 1)
                    {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!isLoop)
                    {
                        selectedIndex++;
                    }

                    shiftItemsForward();
                    moveOffset += minTextSize * 2.8f;
                }

                lastTouchY = event.getY();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }

        return true;
    }


    public final void initPaints()
    {
        timer = new Timer();
        items = new ArrayList<>();

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        if (PickerColorConfig.centerTextColor != 0){
            centerPaint.setColor(PickerColorConfig.centerTextColor);
        }else {
            centerPaint.setColor(ContextColorUtils.getAttrColor(getContext(), R.attr.color_c1e1e1e_cebffffff));
        }

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextColorUtils.getAttrColor(getContext(), R.attr.color_c1e1e1e_cebffffff));
    }

    /**
     * Stores the style and resets both paints to the themed colour, replacing any centre colour
     * taken from PickerColorConfig.
     */
    public void setCommonStyle(int commonStyle) {
        this.commonStyle = commonStyle;
        centerPaint.setColor(ContextColorUtils.getAttrColor(getContext(), R.attr.color_c1e1e1e_cebffffff));
        otherPaint.setColor(ContextColorUtils.getAttrColor(getContext(), R.attr.color_c1e1e1e_cebffffff));

    }

    public final void shiftItemsForward()
    {
        if (isLoop)
        {
            String temp = items.get(0);
            items.remove(0);
            items.add(temp);
        }
    }

    public final void shiftItemsBackward()
    {
        if (isLoop)
        {
            String temp = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, temp);
        }
    }

    public final float computeScale(float totalDistance, float currentDistance)
    {
        float precent = (float) (1.0 - Math.pow(currentDistance / totalDistance, 2));
        return (precent < 0) ? 0 : precent;
    }



    public void setData(List<String> items)
    {
        this.items = items;
        selectedIndex = items.size() / 4;
        invalidate();
    }


    public void setSelected(int selected)
    {
        selectedIndex = selected;
        if (isLoop)
        {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0)
            {
                for (int i = 0; i < -distance; i++)
                {
                    shiftItemsForward();
                    selectedIndex--;
                }
            } else if (distance > 0)
            {
                for (int i = 0; i < distance; i++)
                {
                    shiftItemsBackward();
                    selectedIndex++;
                }
            }

        }
        invalidate();
    }

    public void setSelected(String selectedItem)
    {
        int selected = 0;

        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).equals(selectedItem))
            {
                selected = i;
                break;
            }
        }


        setSelected(selected);
    }

    public void setOnSelectListener(OnSelectListener listener)
    {
        this.listener = listener;
    }

    public final void notifySelectListener()
    {
        if (listener != null)
        {
            listener.onSelect(items.get(selectedIndex), selectedIndex);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isMeasured && !isInEditMode()){
            drawContent(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        maxTextSize = (float) (viewHeight / textSizeLevel);
        minTextSize = maxTextSize/2.2f;
        isMeasured = true;

        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            if (Math.abs(moveOffset) >= 0.0001) {
                scrollTask = new ScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    public void setIsLoop(boolean isLoop)
    {
        this.isLoop = isLoop;
    }

    /**
     * Runs on the Timer's thread and only posts an empty message; all state changes happen in the
     * handler.
     */
    public class ScrollTask  extends TimerTask {
        public Handler handler;
        public ScrollTask( Handler handler )
        {
            this.handler = handler;
        }
        @Override
        public void run()
        {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    /**
     * Takes effect at the next onMeasure, where it divides the view height to give maxTextSize.
     */
    public void setTextSizeLevel(float level){
        this.textSizeLevel = level;
    }
}
