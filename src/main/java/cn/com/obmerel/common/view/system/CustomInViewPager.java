/*
 * A ViewPager meant to sit inside another scrolling parent. On each down it forbids the parent to
 * intercept. On each move it decides again, giving the gesture back for vertical drags or for
 * swipes past its first or last page. super.dispatchTouchEvent always runs afterwards, so the
 * pager handles the event as usual.
 */
package cn.com.obmerel.common.view.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomInViewPager extends ViewPager {

    public CustomInViewPager(Context context) {
        super(context);
    }

    public CustomInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 请求父类不要拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 按下点的坐标
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 获取移动点的坐标
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    // 计算移动的偏移量
                    int offsetX = (int) (downX - x);
                    int offsetY = (int) (downY - y);
                    // 根据偏移量判断，用户要水平滑动还是垂直滑动
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {// 水平滑动
                        // On the first page a rightward drag has no earlier page, so the parent
                        // may take it; the next branch does the same for a leftward drag on the
                        // last page.
                        if (getCurrentItem()==0&&offsetX < 0){
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (getCurrentItem() == getAdapter().getCount()-1&&offsetX>0){
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {// 垂直滑动
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e){e.printStackTrace();}
        return super.dispatchTouchEvent(ev);
    }
}
