/*
 * Drives the colour-flash step of face capture from event codes and camera frames. handleEvent
 * maps -15 to a start, -11 to an end and -16 to no face. Each start queues its colour and repaints
 * the page. processImage forwards every third frame to the parent's common processing. While
 * colours are queued, each frame consumes one colour and is counted. An end records that count and
 * clears everything; no face clears the state without recording it or restoring the page.
 */
package com.alipay.zoloz.zface.action;

import android.text.TextUtils;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.CameraData;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.zface.group.ZFaceActionPresenter;
import com.alipay.zoloz.zface.group.ZFaceGroupPresenter;
import com.alipay.zoloz.zface.group.ZGroupPresenterDelegate;
import com.alipay.zoloz.zface.presenter.ZFaceCallback;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ZFacePhotinusActionPresenter implements ZFaceActionPresenter {

    private static final String TAG = ZFaceGroupPresenter.class.getSimpleName();
    private ZFaceCallback mView;
    private ZGroupPresenterDelegate mParentPresenter;
    /**
     * Counts every frame; frames at ticks 0, 3, 6 and so on go to commonProcessImage.
     */
    long mPhotinusTickCount = 0;
    /**
     * Frames that consumed a queued colour since the last reset, recorded as "frames" when the
     * step ends.
     */
    int mPhotinusAddCount = 0;
    /**
     * One entry per non-empty start colour, removed one per frame by processImage. Two start
     * events therefore let two frames be counted.
     */
    private LinkedBlockingQueue<String> mColorQueue = new LinkedBlockingQueue<>();

    public ZFacePhotinusActionPresenter(ZFaceCallback view, ZGroupPresenterDelegate delegate) {
        this.mView = view;
        this.mParentPresenter = delegate;
    }

    @Override
    public void handleEvent(int what, Map<String, Object> data) {
        switch (what) {
            case -15: // photinus detection start
                this.onPhotinusStart(what, data);
                break;
            case -11: // photinus detection finish
                this.onActionEnd(what, data);
                break;
            case -16: // no face detected
                this.onNoFaceDetected(what, data);
                break;
            default:
                break;
        }
    }

    /**
     * 动作完成
     */
    public void onActionEnd(int what, Map<String, Object> data) {
        BioLog.d(TAG, "onActionEnd: + " + "mPhotinusAddCount: " + mPhotinusAddCount);
        try {
            Map<String, String> info = new HashMap<>();
            info.put("frames", String.valueOf(mPhotinusAddCount));
            // Recording failures are swallowed so the counters, queue and page colour below are
            // still reset.
            mParentPresenter.record("photinusDetectEnd", info);
        }catch (Throwable throwable){

        }
        mPhotinusAddCount = 0;
        mPhotinusTickCount = 0;
        mColorQueue.clear();
        mView.changePageColor(null);
    }

    public void onNoFaceDetected(int what, Map<String, Object> data) {
        // Resets the same state as onActionEnd but records nothing and leaves the current page
        // colour as it is.
        mPhotinusAddCount = 0;
        mPhotinusTickCount = 0;
        mColorQueue.clear();
    }

    public void onPhotinusStart(int what, Map<String, Object> data) {
        // data must be non-null. A null or empty colour is still recorded but is neither queued
        // nor shown.
        String color = (String) data.get("result");
        try {
            Map<String, String> info = new HashMap<>();
            info.put("photinusColor", color);
            mParentPresenter.record("photinusDetectStart", info);
        }catch (Throwable throwable){

        }
        if(!TextUtils.isEmpty(color)){
            mColorQueue.offer(color);
            mView.changePageColor(color);
            BioLog.d(TAG, "onPhotinusStart, " + " mPhotinusColorToUpdate: "+ color);
        }
    }

    @Override
    public void processImage(CameraData data, TGFrame tgFrame) {
        // onActionEnd and onNoFaceDetected zero the tick count, so the first frame after either is
        // always forwarded.
        if (mPhotinusTickCount % 3 == 0) {
            mParentPresenter.commonProcessImage(data, tgFrame);
        }
        mPhotinusTickCount++;

        if(!mColorQueue.isEmpty()){
            ByteBuffer byteBuffer = data.getColorData();
            byte[] imageData = null;
            try {
                // array() returns the whole backing array, ignoring position and limit, and throws
                // when the buffer has no accessible array.
                byte[] array = byteBuffer.array();
                imageData = new byte[array.length];
                System.arraycopy(array, 0, imageData, 0, array.length);
            } catch (Throwable exception) {
                BioLog.e(TAG, exception.getMessage());
            } finally {
                if(imageData == null){
                    // buffer has no accessible array: consume its remaining bytes instead
                    int remaining = byteBuffer.remaining();
                    byte[] buf = new byte[remaining];
                    byteBuffer.get(buf);
                }
            }
            try {
                // This returns at once. If a reset empties the queue in between, nothing is
                // consumed and no frame is counted.
                if (mColorQueue.poll(0, TimeUnit.SECONDS) != null) {
                    mPhotinusAddCount++;
                }
            } catch (InterruptedException e) {
                BioLog.e(e);
            }
        }
    }
}
