/*
 * Steps the camera through a configured list of parameter groups on a single-thread scheduler,
 * saving one frame per group and then restoring the camera. collect parses a comma-separated
 * config string into groups, applies the first group at once, and schedules setCameraParam with a
 * fixed delay of at least 800 ms. Each tick saves a frame tagged with the current group's subtype,
 * records it, advances currentIndex and applies the next group. The tick after the last group
 * calls onFinishCollectCameraFrame, which stops the scheduler, resets the camera and counts down
 * the presenter's latch; the skip and error paths of collect count that latch down instead.
 */
package com.alipay.zoloz.zface.group.task;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.impl.CameraType;
import com.alipay.zoloz.hardware.camera.impl.util.FalconUtil;
import com.alipay.zoloz.zface.group.ZFaceGroupPresenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CollectCameraFrameTask implements CollectBlobInfoTask {

    private static final String TAG = "CollectCameraFrameTask";

    /**
     * Delay in milliseconds between ticks and before the first tick; initFalconCollectTime keeps
     * it at WAIT_TIME or above.
     */
    protected int mFalconCollectTime;

    public static final int WAIT_TIME = 800;

    private ScheduledFuture<?> future;

    private ZFaceGroupPresenter mFaceGroupPresenter;

    private int currentIndex;

    public List<List<CameraType>> cameraParamList;
    private ScheduledExecutorService scheduler;

    /**
     * The remote value is raised to WAIT_TIME if lower, e.g. 500 gives 800 and 1200 stays 1200;
     * with no remote config the delay is 800.
     */
    private void initFalconCollectTime(ZFaceGroupPresenter presenter) {
        mFalconCollectTime = WAIT_TIME;
        if (presenter.getRemoteConfig() != null && presenter.getRemoteConfig().getColl() != null) {
            mFalconCollectTime = Math.max(presenter.getRemoteConfig().getColl().getFalconCollectTime(), WAIT_TIME);
        }
    }

    Runnable setCameraParam = new Runnable() {
        public void run() {
            // With three groups, ticks save indexes 0, 1 and 2, and the fourth tick finds index 3
            // and finishes, so the whole run spans four delays.
            if (currentIndex >= cameraParamList.size()) {
                onFinishCollectCameraFrame();
                return;
            }
            String subType = FalconUtil.generateGroupCameraType(cameraParamList.get(currentIndex));
            BioLog.d(TAG, "Task executed at: " + System.currentTimeMillis() + ", currentIndex: " + currentIndex+
                    ", subType: "+subType);
            // 记录当前编号的相机帧信息
            mFaceGroupPresenter.saveCameraFrame(subType, mFaceGroupPresenter.mExtInfo);
            // The frame is saved and recorded before the index advances, so its subtype names the
            // group that was in effect during the delay just ended.
            recordCollectCamera(currentIndex, subType);
            currentIndex++;

            if (currentIndex < cameraParamList.size()) {
                BioLog.d(TAG, "setCameraParameter currentIndex: " + currentIndex);
                setCameraParameter(cameraParamList.get(currentIndex));
            }
        }
    };

    /**
     * 采集相机帧完成，还原相机参数，同时将计数器减1
     */
    private void onFinishCollectCameraFrame() {
        // cancel(false) does not interrupt a tick in progress; shutdown then lets the single pool
        // thread end.
        future.cancel(false);
        scheduler.shutdown();

        mFaceGroupPresenter.resetCameraParams();
        mFaceGroupPresenter.countDownLatch.countDown();
        recordCollectCameraEnd();
        BioLog.d(TAG, "Scheduler stopped: "+System.currentTimeMillis() );
    }

    private void recordCollectCamera(int index, String subType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("subType", subType);
        mFaceGroupPresenter.record("collectCameraTask", map);
    }

    private void recordCollectCameraEnd(){
        HashMap<String, String> map = new HashMap<>();
        mFaceGroupPresenter.record("collectCameraTaskEnd", map);
    }

    @Override
    public void collect(ZFaceGroupPresenter mFaceGroupPresenter) {
        scheduler = Executors.newScheduledThreadPool(1);
        initFalconCollectTime(mFaceGroupPresenter);
        this.mFaceGroupPresenter = mFaceGroupPresenter;
        currentIndex = 0;
        if (FalconUtil.needCollectCameraFrame(mFaceGroupPresenter.mExtInfo)) {
            String cameraParamsTypeAndroid = mFaceGroupPresenter.getRemoteConfig() != null && mFaceGroupPresenter.getRemoteConfig().getColl() != null
                    ? mFaceGroupPresenter.getRemoteConfig().getColl().cameraParamsTypeAndroid : null;
            try {
                // If cameraParamsTypeAndroid is null, split throws, and an empty parsed list makes
                // get(0) throw; both land in the catch below before anything is scheduled.
                cameraParamList = FalconUtil.parsePairCameraParameters(Arrays.asList(cameraParamsTypeAndroid.split(",")));
                // The first tick comes only after one full delay, so the group applied just before
                // scheduling is in effect for that whole delay.
                setCameraParameter(cameraParamList.get(currentIndex));
                future = scheduler.scheduleWithFixedDelay(setCameraParam, mFalconCollectTime, mFalconCollectTime, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                BioLog.e(e);

                HashMap<String, String> map = new HashMap<>();
                map.put("msg", e.getMessage());
                map.put("collCameraType", cameraParamsTypeAndroid);
                mFaceGroupPresenter.record("collectCameraTaskError", map);

                // Nothing was scheduled on this path, so the latch is released here instead of in
                // onFinishCollectCameraFrame.
                mFaceGroupPresenter.countDownLatch.countDown();
            }
        } else {
            mFaceGroupPresenter.countDownLatch.countDown();
        }
    }

    //  设置相机参数
    public void setCameraParameter(List<CameraType> cameraTypes) {
        // With no camera interface the group is skipped silently, but ticks still save frames and
        // advance.
        if (mFaceGroupPresenter.mCameraInterface != null) {
            mFaceGroupPresenter.mCameraInterface.setCameraParams(cameraTypes);
        }
    }

}
