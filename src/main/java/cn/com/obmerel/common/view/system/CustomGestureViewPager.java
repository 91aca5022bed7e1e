/*
 * A ViewPager that takes a drag from its children once the finger has moved farther horizontally
 * than vertically since the down, leaving mostly vertical drags to them.
 */
package cn.com.obmerel.common.view.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomGestureViewPager extends ViewPager {


    public CustomGestureViewPager(Context context) {
        super(context);
    }

    public CustomGestureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int downX, downY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        try{
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) (event.getX() - downX);
                    int moveY = (int) (event.getY() - downY);
                    //如果y轴滑动距离小于x轴距离则申请拦截,由ViewPager处理
                    return Math.abs(moveX) > Math.abs(moveY);
                case MotionEvent.ACTION_DOWN://获取当前坐标x.y
                    downX = (int) event.getX();
                    // The down still falls through to super so that the pager records its own
                    // start of drag.
                    downY = (int) event.getY();
                    break;
            }
            return super.onInterceptTouchEvent(event);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
