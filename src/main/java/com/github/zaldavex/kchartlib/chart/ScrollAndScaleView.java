/*
 * Base chart view that turns touch input into horizontal scrolling, flinging and pinch scaling.
 * onTouchEvent works out the drag direction and whether parent containers may intercept. It then
 * passes each event to the selection listener, the scroll gesture detector and the scale detector,
 * in that order. Drags, flings (stepped by OverScroller in computeScroll) and setOffsetX all end
 * in scrollTo. scrollTo keeps mScrollX unscaled, records its rate, clamps it to the subclass
 * bounds and redraws. Pinches multiply mScaleX, clamp it to [mScaleXMin, mScaleXMax] and report
 * through onScaleChanged, while selection is delegated to a swappable object held in two fields.
 */
package com.github.zaldavex.kchartlib.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DefaultSelectImpl;
import unnamed.GestureHost;
import unnamed.LineSelectionGestureListener;
import unnamed.RateCounter;
import unnamed.ScrollGestureDetector;
import unnamed.SelectGestureListener;
import unnamed.SelectionImpl;

/**
 * 可以滚动缩放的基类
 */

public abstract class ScrollAndScaleView extends RelativeLayout
        implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, GestureHost {
    /**
     * 当前显示的起始位置
     * 这里需要注意的是 当缩放变化的时候 这个也是用来记录起始位置的
     * 在值 * mScaleX时，这个值永远代表当前显示的的起始位置的
     * 也就是说任何缩放都不会对这个值有影响 永远代表当前显示的起始位置
     */
    protected int mScrollX = 0;
    /**
     * 测量线位置
     */
    protected int mFocusIndex;
    /**
     * 缩放焦点的 x 坐标
     */
    protected float mFocusX;
    /**
     * Receives every event from onTouchEvent and calls back into onDown, onScroll, onFling,
     * onSingleTapUp and onLongPress here.
     */
    protected ScrollGestureDetector mDetector;
    protected ScaleGestureDetector mScaleDetector;
    /**
     * Drives flings; computeScroll reads its current x and feeds it to scrollTo each frame.
     */
    OverScroller mScroller;
    /**
     * mSelectImpl and mSelectGestureListener always refer to the same object, seen through two
     * interfaces.
     */
    SelectionImpl mSelectImpl;
    float mDownX;
    float mDownY;
    /**
     * Runs before any constructor body, so a selection handler exists before init; the cast throws
     * ClassCastException if the object does not also implement SelectGestureListener.
     */
    SelectGestureListener mSelectGestureListener = (SelectGestureListener) (mSelectImpl = new DefaultSelectImpl(this));
    boolean mIsSupportChangIndex = false;
    /**
     * 是否处于滑倒最右边的状态
     */
    boolean isOnRightSidle = false;
    /**
     * 是否确认过了方向
     */
    boolean isConfirmDirection;
    /**
     * 确定方向，是否处于水平滚动
     */
    boolean isScrollHorizontal;
    /**
     * Fed the scaled scroll position on every scrollTo; the rate it returns is kept in
     * scrollXVelocity.
     */
    public RateCounter velocityHelper = new RateCounter();
    // 当前滚动速率
    protected float scrollXVelocity = 0f;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; computeScroll and onFling read it to
     * avoid moving the chart under a resting finger.
     */
    protected boolean touch = false;
    /**
     * 当前x 轴的伸缩比例
     */
    public float mScaleX = 1;
    /**
     * x 轴最大缩放比例
     */
    protected float mScaleXMax = 2.5f;
    /**
     * x 轴最小缩放比例
     */
    protected float mScaleXMin = 0.5f;
    /**
     * 是否多指触控，例如两个手指捏合
     */
    public boolean multiTouch = false;
    /**
     * 是否支持水平滚动
     */
    public boolean scrollEnabled = true;
    /**
     * 是否支持缩放
     */
    public boolean scaleEnabled = true;
    /**
     * 是否处于缩放状态
     */
    boolean hasScaled = false;

    /**
     * Called by every constructor; setWillNotDraw(false) is needed because a ViewGroup otherwise
     * skips its own onDraw.
     */
    private void init() {
        setWillNotDraw(false);
        mDetector = new ScrollGestureDetector(getContext(), this);
        mScaleDetector = new ScaleGestureDetector(getContext(), this);
        mScroller = new OverScroller(getContext());
    }

    /**
     * 选择的内容
     *
     * @param selectionImpl lineSelect
     */
    public final void setSelectImpl(SelectionImpl selectionImpl) {
        // Both fields must be updated together; the argument must implement SelectGestureListener
        // or the cast throws.
        mSelectImpl = selectionImpl;
        mSelectGestureListener = (SelectGestureListener) selectionImpl;
    }

    /**
     * Starts from the direct parent, which is cast to ViewGroup, and climbs until a parent is not
     * a ViewGroup; only NestedScrollView and RecyclerView ancestors receive the request.
     */
    public final void requestDisallowParent(boolean isDis) {
        ViewGroup view = (ViewGroup) getParent();
        while (view != null) {
            if (view instanceof NestedScrollView || view instanceof RecyclerView) {
                view.requestDisallowInterceptTouchEvent(isDis);
            }
            ViewParent parent = view.getParent();
            view = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        }
    }

    public final float clampScale(float scale) {
        // NaN resets to 1 without range checking; otherwise the value is clamped, e.g. with
        // 0.5..2.5, 3.0 becomes 2.5 and 0.2 becomes 0.5.
        if (Float.isNaN(scale)) {
            scale = 1f;
        } else if (scale < mScaleXMin) {
            scale = mScaleXMin;
        } else if (scale > mScaleXMax) {
            scale = mScaleXMax;
        }
        return scale;
    }

    /**
     * 支持index选择
     */
    public void changeIndex(boolean support) {
        // Replaces the selection handler with a new instance, so any selection state held by the
        // old one is dropped.
        mIsSupportChangIndex = support;
        if (support) {
            setSelectImpl(new LineSelectionGestureListener(this));
        } else {
            setSelectImpl(new DefaultSelectImpl(this));
        }
    }

    /**
     * 校正起始位置
     * 1.不允许滑出右边边界
     * 2.不允许滑出左边边界
     */
    public void checkAndFixScrollX() {
        // The flag is cleared on every call, so it stays true only while the position is pinned at
        // the minimum bound; onTouchEvent reads it.
        isOnRightSidle = false;
        // The minimum bound is reported as the right side and the maximum as the left; any running
        // fling is stopped at either bound.
        if (mScrollX < getMinScrollX()) {
            mScrollX = getMinScrollX();
            onRightSide();
            isOnRightSidle = true;
            mScroller.forceFinished(true);
        } else if (mScrollX > getMaxScrollX()) {
            mScrollX = getMaxScrollX();
            onLeftSide();
            mScroller.forceFinished(true);
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; because scrollTo invalidates, each step
        // schedules the next until the fling ends. A single resting finger stops the fling
        // instead.
        if (mScroller.computeScrollOffset()) {
            if (isMultipleTouch() || !isTouch()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            } else {
                mScroller.forceFinished(true);
            }
        }
    }

    @Override
    public void disallowIntercept() {
        lockHorizontalScroll();
    }

    /**
     * Only the direct parent is asked not to intercept here, unlike requestDisallowParent, which
     * walks all ancestors.
     */
    public final void lockHorizontalScroll() {
        // 确认分析方向水平
        isConfirmDirection = true;
        isScrollHorizontal = true;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    public final void clearSelection() {
        setUnSelected();
    }

    public abstract int getMaxScrollX();

    public abstract int getMinScrollX();

    public float getScaleXMax() {
        return mScaleXMax;
    }

    public float getScaleXMin() {
        return mScaleXMin;
    }

    public float getmScaleX() {
        return mScaleX;
    }

    public boolean isMultipleTouch() {
        return multiTouch;
    }

    public boolean isScaleEnable() {
        return scaleEnabled;
    }

    public abstract boolean isFullScreen();

    public boolean isScrollEnable() {
        return scrollEnabled;
    }

    public boolean isTouch() {
        return touch;
    }

    /**
     * 当滚动到最右边出现空余时
     */
    public abstract void onLeftSide();

    /**
     * 当滚动到最左边出现空隙时
     */
    public abstract void onRightSide();

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the scale detector go on to deliver onScale events for this gesture.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return mSelectGestureListener.onDown(motionEvent);
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float scrollXVelocity, float scrollYVelocity) {
        // onTouchEvent clears touch before passing ACTION_UP to the detector, so a fling can start
        // on release; no fling starts while a selection is active.
        if (!isTouch() && !mSelectImpl.isSelecting()) {
            scrollXVelocity /= 1.5f;
            // 按缩放比例换算速度，比例大于 1 时按 1 计算
            float tmpScale = mScaleX > 1 ? 1f : mScaleX;
            // The fling itself is unbounded; scrollTo clamps each step through checkAndFixScrollX,
            // which also stops the scroller at a bound.
            mScroller.fling(mScrollX, 0, Math.round(scrollXVelocity / tmpScale), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        mSelectGestureListener.onLongPress(motionEvent);
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (!isScaleEnable()) {
            return false;
        }
        hasScaled = true;
        mSelectGestureListener.onScale(scaleGestureDetector);
        // 记录缩放焦点
        if (mFocusX == 0) {
            mFocusX = scaleGestureDetector.getFocusX();
        }
        float preScaleX = mScaleX;
        // Raising the factor to the power 2.5 amplifies pinches, e.g. a factor of 1.1 becomes
        // about 1.269, taking scale 1 to 1.269 before clamping.
        mScaleX *= Math.pow(scaleGestureDetector.getScaleFactor(), 2.5);
        mScaleX = clampScale(mScaleX);
        // Receives the clamped new scale and the previous one; the base version only redraws, so
        // subclasses override it to re-anchor content.
        onScaleChanged(mScaleX, preScaleX);
        return true;
    }

    /**
     * @param curScale   最新缩放
     * @param lastestSca 上一个缩放
     */
    public void onScaleChanged(float curScale, float lastestSca) {
        invalidate();
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mFocusX = 0;
        mFocusIndex = 0;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // 选择手势已处理滑动时不滚动
        if (mSelectGestureListener.onScroll(downEvent, moveEvent, distanceX, distanceY)) {
            return true;
        }
        // Moves with several pointers are consumed without panning, so a pinch does not also
        // scroll.
        if (moveEvent.getPointerCount() != 1) {
            return true;
        }

        scrollBy(Math.round(distanceX), 0);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // onClick is checked first; if it returns true, the selection listener never sees the tap.
        return onClick(motionEvent) || mSelectGestureListener.onSingleTapUp(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Masking strips the pointer index, so secondary pointer actions match ACTION_POINTER_UP.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Parents are blocked from intercepting until the drag direction is known.
                requestDisallowParent(true);
                isConfirmDirection = false;
                mDownX = motionEvent.getX();
                mDownY = motionEvent.getY();
                touch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // 多指时锁定水平方向
                if (motionEvent.getPointerCount() > 1) {
                    lockHorizontalScroll();
                }
                // Once the drag is judged vertical, every later move clears the selection and
                // returns false without reaching any detector.
                if (isConfirmDirection) {
                    if (isScrollHorizontal) {
                        lockHorizontalScroll();
                    } else {
                        clearSelection();
                        return false;
                    }
                } else {
                    float dx = motionEvent.getX() - mDownX;
                    float dy = motionEvent.getY() - mDownY;

                    // While pinned at the minimum bound and dragging with dx < 0, the parents may
                    // intercept and the event is dropped, letting an outer container take it.
                    requestDisallowParent(!isOnRightSidle || dx >= 0);
                    if (!isOnRightSidle || dx >= 0) {
                        // Direction is decided only after 5 px of movement, and ties count as
                        // horizontal; e.g. dx 8, dy -6 locks horizontal, while dx 3, dy 4 decides
                        // nothing yet.
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                            boolean isH = Math.abs(dx) >= Math.abs(dy);
                            if (isH) {
                                lockHorizontalScroll();
                            } else {
                                requestDisallowParent(false);
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // touch is cleared before the detectors see ACTION_UP, which lets onFling start a
                // fling.
                isConfirmDirection = false;
                touch = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                invalidate();
                break;
        }

        // multiTouch is updated before the gesture detectors run, so onFling and computeScroll see
        // the current pointer count.
        mSelectGestureListener.handleTouchEvent(motionEvent);
        multiTouch = motionEvent.getPointerCount() > 1;
        mDetector.onTouchEvent(motionEvent);
        mScaleDetector.onTouchEvent(motionEvent);
        // Always consuming keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Hook for subclasses; returning true swallows the tap before selection handling.
     */
    public boolean onClick(MotionEvent motionEvent) {
        return false;
    }

    /**
     * @param x 需要往x轴方向移动的值
     * @param y 往Y轴方向移动的值
     */
    @Override
    public void scrollBy(int x, int y) {
        // 按缩放比例换算位移
        scrollTo(mScrollX - Math.round(x / mScaleX), 0);
    }

    /**
     * @param mScrollX the x position to scroll to
     * @param y        the y position to scroll to
     */
    @Override
    public void scrollTo(int mScrollX, int y) {
        // With scrolling disabled, every position change is dropped, including fling steps,
        // setOffsetX and setScrollX.
        if (!isScrollEnable()) {
            return;
        }
        // The parameter shadows the field; this.mScrollX is the stored position.
        int oldScrollX = this.mScrollX;
        this.mScrollX = mScrollX;
        // 需要计算后的，才去探测速率
        scrollXVelocity = velocityHelper.updateRate((int) (mScrollX * mScaleX));
        checkAndFixScrollX();
        // Subclasses see the clamped position together with the previous one.
        onScrollChanged(this.mScrollX, 0, oldScrollX, 0);
        invalidate();
    }

    /**
     * 设置缩放效果
     *
     * @param scale 需要缩放的值
     */
    public void setKChartScaleX(float scale) {
        // Only clamps and stores the value; it neither redraws nor calls onScaleChanged.
        this.mScaleX = clampScale(scale);
    }

    public void setOffsetX(int offsetX) {
        // When idle, the shift is applied at once like scrollBy; during a fling, the fling
        // restarts from the shifted position at its current speed.
        if (mScroller.isFinished()) {
            scrollTo(mScrollX - Math.round(offsetX / mScaleX), 0);
        } else {
            // The sign of the start-to-final distance restores the direction, because the
            // scroller's current velocity is a magnitude.
            float direction = Math.signum(mScroller.getFinalX() - mScroller.getStartX());
            int v = (int) (mScroller.getCurrVelocity() * direction);
            mScroller.forceFinished(true);
            mScroller.fling(mScrollX - Math.round(offsetX / mScaleX), 0, v, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    public void setScaleEnable(boolean scaleEnable) {
        scaleEnabled = scaleEnable;
    }

    /**
     * 设置传说中的伸缩比例范围
     *
     * @param max 最大缩放
     */
    public void setScaleXMax(float max) {
        // The current mScaleX is not re-clamped to the new limit until the next clampScale call.
        this.mScaleXMax = max;
    }

    /**
     * 设置传说中的伸缩比例范围
     *
     * @param min 最小缩放
     */
    public void setScaleXMin(float min) {
        this.mScaleXMin = min;
    }

    public void setScrollEnable(boolean scrollEnable) {
        scrollEnabled = scrollEnable;
    }

    /**
     * 设置起始位置
     */
    @Override
    public void setScrollX(int mScrollX) {
        // Because the field is set first, scrollTo passes the same value as both the new and the
        // old position to onScrollChanged.
        this.mScrollX = mScrollX;
        scrollTo(mScrollX, 0);
    }

    public void setUnSelected() {
        // Delegates to whichever selection handler is currently installed.
        mSelectImpl.resetSelection();
    }

    @Override
    public abstract void showSelectedLine(MotionEvent motionEvent);

    @Override
    public abstract void showUnSelectedLine();

    public ScrollAndScaleView(Context context) {
        super(context);
        init();
    }

    public ScrollAndScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollAndScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public abstract boolean checkSelected(MotionEvent motionEvent);
}
