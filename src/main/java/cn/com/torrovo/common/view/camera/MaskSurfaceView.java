/*
 * Stacks a camera preview surface under a translucent overlay that marks a scan rectangle. The
 * constructor adds both children at full size, caches the display size and hands itself to the
 * CameraController singleton. When the surface reports its size, surfaceChanged stores that size
 * in the outer fields and opens the camera; when the surface is destroyed, the camera is closed.
 * setMaskSize stores the box size and posts a redraw. MaskView reads all of these shared outer
 * fields in onDraw to shade the area around the box and draw its corner marks.
 */
package cn.com.torrovo.common.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.CameraController;

/**
 * 自定义surfaceView  带扫描区域框
 */
public class MaskSurfaceView extends FrameLayout {

    /**
     * Both children are inner classes, so they read and write this object's size fields directly.
     */
    public MSurfaceView surfaceView;
    public MaskView maskView;

    /**屏幕高*/
    public int screenHeight;
    /**屏幕宽*/
    public int screenWidth;
    /**相机view高*/
    public int surfaceHeight;
    /**相机view宽*/
    public int surfaceWidth;
    /**扫描区域高*/
    public int maskHeight;
    /**扫描区域宽*/
    public int maskWidth;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new MSurfaceView(context);
        maskView = new MaskView(context);
        addView(surfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Adding the mask second puts it above the preview in drawing order.
        addView(maskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display size in pixels, used as the right and bottom extent of the shaded bands.
        screenHeight = wm.getDefaultDisplay().getHeight();
        screenWidth = wm.getDefaultDisplay().getWidth();

        // The controller receives this view in the constructor, before any surface callback has
        // fired.
        CameraController.getInstance().setMaskSurfaceView(MaskSurfaceView.this);

    }

    /**
     * 获取扫描区域边界
     */
    public int[] getMaskSize() {
        // A new holder copies the four sizes at call time as {maskWidth, maskHeight, surfaceWidth,
        // surfaceHeight}; later size changes do not alter the returned array.
        MaskSizeHolder bounds=new MaskSizeHolder();
        return bounds.bounds;
    }

    /**
     * 设置扫描区域边界
     */
    public void setMaskSize(Integer maskWidth,Integer maskHeight) {
        // Stores the size and requests a redraw of the mask.
        this.maskHeight=maskHeight;
        this.maskWidth=maskWidth;
        // postInvalidate queues the redraw, so this can be called off the UI thread.
        maskView.postInvalidate();
    }

    public class MaskSizeHolder{
        public int[] bounds=new int[] {maskWidth, maskHeight, surfaceWidth, surfaceHeight};
    }

    /**
     * 绘制扫描区域
     */
    public class MaskView extends View {

        public Paint strokePaint; // 画笔
        public Paint fillPaint;
        public Rect rect;

        public MaskView(Context context) {
            super(context);
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(5f);


            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Translucent black used to fill the shaded bands around the box.
            fillPaint.setColor(0xA0000000);
            fillPaint.setStrokeWidth(3f);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Nothing is drawn until a mask size has been set.
            if (maskHeight==0&&maskWidth==0){
                return;
            }
            // The overlay is also skipped when the mask matches the surface in either dimension.
            if (maskHeight == surfaceHeight||maskWidth==surfaceWidth){
                return;
            }

            //边框高
            int offsetHeight = Math.abs((surfaceHeight-maskHeight)/3);
            //边框宽
            int offsetWidth = Math.abs((surfaceWidth-maskWidth)/2);
            //边框长度
            int length = maskWidth/6;

            //上方阴影
            rect = new Rect(0, 0, screenWidth, offsetHeight);
            // The box sits a third of the spare height from the top and is centred horizontally.
            // For example, a 1080x1920 surface with a 900x600 mask gives offsetWidth 90,
            // offsetHeight 440 and 150 px corner strokes. The top and bottom bands span the screen
            // width, while the side bands cover only the box's rows.
            canvas.drawRect(rect, fillPaint);

            //右侧阴影
            rect = new Rect(maskWidth+offsetWidth,offsetHeight,screenWidth,maskHeight+offsetHeight);
            canvas.drawRect(rect, fillPaint);

            //下方阴影
            rect = new Rect(0,maskHeight+offsetHeight,screenWidth,screenHeight);
            canvas.drawRect(rect, fillPaint);

            //左侧阴影
            rect = new Rect(0,offsetHeight,offsetWidth,maskHeight+offsetHeight);
            canvas.drawRect(rect, fillPaint);


            //上左 横
            canvas.drawLine(offsetWidth+0, offsetHeight+0, offsetWidth+length, offsetHeight+0, strokePaint);
            //上右 横
            canvas.drawLine(offsetWidth+(maskWidth-length), offsetHeight+0, offsetWidth+maskWidth, offsetHeight+0, strokePaint);


            //上左 竖
            canvas.drawLine(offsetWidth+0, offsetHeight+0, offsetWidth+0, offsetHeight+length, strokePaint);
            //上右 竖
            canvas.drawLine(offsetWidth+maskWidth, offsetHeight+0, offsetWidth+maskWidth, offsetHeight+length, strokePaint);


            //下左 横
            canvas.drawLine(offsetWidth+0, offsetHeight+maskHeight, offsetWidth+length, offsetHeight+maskHeight, strokePaint);
            //下右 横
            canvas.drawLine(offsetWidth+(maskWidth-length), offsetHeight+maskHeight, offsetWidth+maskWidth, offsetHeight+maskHeight, strokePaint);


            //下左 竖
            canvas.drawLine(offsetWidth+0, offsetHeight+(maskHeight-length), offsetWidth+0, offsetHeight+maskHeight, strokePaint);
            //下右 竖
            canvas.drawLine(offsetWidth+maskWidth, offsetHeight+(maskHeight-length), offsetWidth+maskWidth, offsetHeight+maskHeight, strokePaint);

            super.onDraw(canvas);
        }
    }

    /**
     * 自定义surface
     */
    public class MSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
        public SurfaceHolder holder;

        public MSurfaceView(Context context) {
            super(context);
            holder = getHolder();
            holder.setFormat(PixelFormat.TRANSPARENT);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Registering as the holder's callback is what drives opening and closing the camera.
            holder.addCallback(this);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The size is stored before openCamera so the next mask draw uses it; each later size
            // or format change calls openCamera again.
            surfaceWidth = width;
            surfaceHeight = height;
            CameraController.getInstance().openCamera(holder,format,surfaceWidth,surfaceHeight,screenWidth,screenHeight);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface closes the camera, pairing with the open in surfaceChanged.
            CameraController.getInstance().closeCamera();
        }

    }
}
