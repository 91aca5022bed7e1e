/*
 * Touch listener that turns raw touches into tap, vertical drag and release callbacks: onTouch
 * reports the finger lifting itself and feeds each event to a GestureDetector, whose callback
 * records the press position and converts scrolls into drag distances.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchHandler implements View.OnTouchListener {

    public final TouchCallbacks listener;

    public final GestureDetector gestureDetector;
    public float startY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        if(event != null) {
            try{
                // Release fires before the detector processes this same up event.
                if(event.getAction() == MotionEvent.ACTION_UP)
                    this.listener.onRelease();
                handled = this.gestureDetector.onTouchEvent(event);
            }catch (Exception e){
                // Exceptions are swallowed and the event is reported as unhandled.
                e.printStackTrace();
            }
        }
        return handled;
    }

    public interface TouchCallbacks{

        void onTap();

        void onDrag(float delta);

        void onRelease();
    }
    public GestureTouchHandler(Context context, TouchCallbacks listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureCallback());
    }

    public final class GestureCallback extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            try{
                // Distance is measured from the press, not per step: down at y=100 and now at
                // y=140 gives 40.
                float delta = e2.getY() - startY;
                listener.onDrag(delta);
            }catch (Exception e){
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            listener.onTap();
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            startY = event.getY();
            // Returning true keeps the gesture flowing, so scrolls and taps reach this callback.
            return true;
        }
    }
}
