/*
 * Draws the scan overlay around the capture rectangle in one of two styles. The document style is
 * a plain rounded frame. The passport style adds a line three quarters of the way down and a
 * half-transparent white band over the bottom quarter. A style is chosen by replacing the cover
 * and frame drawer lists, which the base class reads through getCoverDrawer and getFrameDrawer,
 * and then calling invalidate. Both constructors post the document style, so the capture rectangle
 * is computed only once the view has been measured.
 */
package com.drabelio.android.phone.zdoc.ui.autoclassification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.drabelio.android.phone.zdoc.ui.BaseMaskView;
import com.drabelio.android.phone.zdoc.ui.ScanLiteMaskView;
import com.drabelio.builder.R;

import java.util.Collections;
import java.util.List;

public class AutoClassifyMaskViewLite extends ScanLiteMaskView {
    public static final float ROUND_CORNER = 7.0f;
    /**
     * The eight values are the x and y radii of the four corners, so all four corners are rounded
     * by 7 px.
     */
    public static final float [] BOTTOM_RADII  = { ROUND_CORNER, ROUND_CORNER,ROUND_CORNER, ROUND_CORNER,ROUND_CORNER,
            ROUND_CORNER,ROUND_CORNER, ROUND_CORNER};


    public AutoClassifyMaskViewLite(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setColor(lineNormalColor);
        init();
    }

    public AutoClassifyMaskViewLite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFramePaint.setColor(lineNormalColor);
        init();
    }

    private Path createMRZFramePath() {
        Path path = new Path();
        // The divider sits at 75% of the height. With a top of 100 and a height of 400 it is drawn
        // at y = 400, below the rounded outline that the same path also holds.
        float y = mCaptureRect.top + mCaptureRect.height() * 0.75f;
        path.moveTo(mCaptureRect.left,y);
        path.lineTo(mCaptureRect.right,y);
        path.addRoundRect(mCaptureRect, BOTTOM_RADII,
                Path.Direction.CCW);
        return path;
    }



    private Path createPath() {
        Path path = new Path() ;
        path.addRoundRect(mCaptureRect,BOTTOM_RADII,
                Path.Direction.CCW);
        return path;
    }


    private Path createWriteCoverPath() {
        // Working on a copy leaves mCaptureRect untouched. With a top of 100 and a height of 400,
        // the band spans y 400 to 500.
        RectF recF = new RectF(this.mCaptureRect);
        recF.top += recF.height() * 0.75f;

        Path path = new Path();
        path.addRoundRect(recF,BOTTOM_RADII,
                Path.Direction.CCW);
        return path;
    }


    @Override
    public int getStokeWidth() {
        return 3;
    }

    private void init() {
        // Posting defers this until after layout, when getWidth and getHeight are non-zero. The
        // rectangle is computed here only if calcCornerPoints has not already set it.
        post(new Runnable() {
            @Override
            public void run() {
                if(mCaptureRect == null) {
                    mCaptureRect = calcCaptureRect(getWidth(), getHeight());
                }
                showDocStyleFrame();
            }
        });
    }

    /**
     * Left empty, so the frame paint keeps the lineNormalColor set in the constructors.
     */
    @Override
    public void setLineColor(int color) {

    }
    @Override
    public void calcCornerPoints(int cornerWidth) {
        if(mCaptureRect == null) {
            mCaptureRect = calcCaptureRect(getWidth(), getHeight() );
        }
        float x0 = mCaptureRect.left;
        float y0 = mCaptureRect.top;
        int w = cornerWidth;
        float x1 = mCaptureRect.right;
        float y1 = mCaptureRect.bottom;
        // Each corner gets three points forming an L with arms cornerWidth long, giving 24 floats.
        // Example: x0 = 100, y0 = 50 and w = 20 give the top-left points (100,70), (100,50) and
        // (120,50).
        rectCornerPoints = new float[]{
                x0, y0 + w, x0, y0, x0 + w, y0,//top-left
                x1 - w, y0, x1, y0, x1, y0 + w,//top-right
                x1, y1 - w, x1, y1, x1 - w, y1,//bottom-right
                x0 + w, y1, x0, y1, x0, y1 - w//bottom-left
        };
    }

    /**
     * Both lists start empty, so nothing is drawn until the posted showDocStyleFrame runs.
     */
    private List<BaseMaskView.AbsMaskDrawer> coverMaskDrawerList = Collections.emptyList();
    private List<BaseMaskView.AbsMaskDrawer> frameDrawerList = Collections.emptyList();


    @Override
    public int calcAnimDelta() {
        return 0;
    }

    @Override
    public List<BaseMaskView.AbsMaskDrawer> getCoverDrawer(int maskViewWidth, int maskViewHeight) {
        return coverMaskDrawerList;
    }

    @Override
    public List<BaseMaskView.AbsMaskDrawer> getFrameDrawer(int maskViewWidth, int maskViewHeight) {
        return frameDrawerList;
    }

    @Override
    public int getLineWidth() {
        return 5;
    }


    public void showDocStyleFrame(){
        coverMaskDrawerList = toList(new BaseMaskView.CoverMaskDrawer(createPath()));
        frameDrawerList = toList(new BaseMaskView.FrameMaskDrawer(createPath()));
        invalidate();
    }
    public void showPassportStyleFrame(){
        // The cover path is drawn first, and then the white band is laid over its bottom quarter.
        coverMaskDrawerList = toList(new BaseMaskView.CoverMaskDrawer(createPath()),
                new MRZMarkDrawer(createWriteCoverPath())
        );
        frameDrawerList = toList(new BaseMaskView.FrameMaskDrawer(createMRZFramePath()));
        invalidate();
    }

    public class MRZMarkDrawer extends BaseMaskView.AbsMaskDrawer {
        public MRZMarkDrawer(Path path) {
            super(path);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // save and restore keep the clip from affecting the drawers that run after this one.
            canvas.save();
            canvas.clipPath(mPath,Region.Op.INTERSECT);

            canvas.drawColor(ContextCompat.
                    getColor(AutoClassifyMaskViewLite.this.getContext(),R.color.z_white_50));
            canvas.restore();
        }
    }
}
