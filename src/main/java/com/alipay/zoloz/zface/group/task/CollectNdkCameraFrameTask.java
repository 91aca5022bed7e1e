/*
 * When the remote acType is "hc1", releases the current camera view and switches to camera1 on an
 * IO thread, then 1500 ms later on the main looper collects an NDK camera frame and counts down
 * the presenter's ndkCameraCountDownLatch. Every other path (another acType, or no NDK support)
 * counts that latch down at once and records the reason. releaseCamera2 and reset act only when
 * acType is "hc1" and NDK support is reported.
 */
package com.alipay.zoloz.zface.group.task;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera2.NDKCameraUtil;
import com.alipay.zoloz.zface.group.ZFaceGroupPresenter;
import com.alipay.zoloz.zface.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class CollectNdkCameraFrameTask implements CollectBlobInfoTask {

    private static final String TAG = "CollectNdkCameraFrameTa";

    /**
     * Delay after the camera switch before the NDK frame is collected on the main looper.
     */
    public static final int COLLECT_WAIT_DELAY_MS = 1500;

    private ZFaceGroupPresenter mFaceGroupPresenter;


    /**
     * Both conditions must hold; either one false makes releaseCamera2 and reset do nothing.
     */
    private boolean needToReset() {
        return "hc1".equals(mFaceGroupPresenter.getRemoteConfig().getColl().getAcType())
                && NDKCameraUtil.isSupportNdk(mFaceGroupPresenter.context).isSupport;
    }

    private void recordNdkCameraCollectEnd(String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msg", msg);
        mFaceGroupPresenter.record("collectNdkCameraTaskEnd", map);
    }

    private void switch2NdkCamera(final Map<String, Object> extInfo) {
        BioLog.d(TAG, "before switch2NdkCamera ");
        Tools.runOnIOThread(new Runnable() {
            @Override
            public void run() {
                // NDK support is checked on the IO thread before the view is released, so an
                // unsupported device keeps its camera view.
                if (NDKCameraUtil.isSupportNdk(mFaceGroupPresenter.context).isSupport) {
                    mFaceGroupPresenter.view.releaseCameraView();
                    mFaceGroupPresenter.view.switchToCamera1(false);
                    Tools.runMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            mFaceGroupPresenter.collectNdkCameraFrame(extInfo);
                            // Counting down after collectNdkCameraFrame returns means a waiter on
                            // the latch resumes only once that call has finished.
                            mFaceGroupPresenter.ndkCameraCountDownLatch.countDown();
                            recordNdkCameraCollectEnd("collectSuccess");
                        }
                    }, COLLECT_WAIT_DELAY_MS);
                } else {
                    mFaceGroupPresenter.ndkCameraCountDownLatch.countDown();
                    recordNdkCameraCollectEnd("isSupportNdk is false");
                }
            }
        });
    }

    @Override
    public void collect(ZFaceGroupPresenter mFaceGroupPresenter) {
        this.mFaceGroupPresenter = mFaceGroupPresenter;
        if ("hc1".equals(mFaceGroupPresenter.getRemoteConfig().getColl().getAcType())) {
            switch2NdkCamera(mFaceGroupPresenter.mExtInfo);
        } else {
            mFaceGroupPresenter.ndkCameraCountDownLatch.countDown();
            recordNdkCameraCollectEnd("no need to collect");
        }
    }

    public void releaseCamera2() {
        if (needToReset()) {
            mFaceGroupPresenter.view.releaseCameraView();
        }
    }

    public void reset() {
        if (needToReset()) {
            mFaceGroupPresenter.view.switchToCamera1(true);
        }
    }
}
