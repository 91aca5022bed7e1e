package com.alipay.zoloz.zface.group;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.CameraData;
import com.alipay.zoloz.hardware.camera.ExifData;
import com.alipay.zoloz.hardware.camera.widget.AbsSurfaceView;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;
import com.alipay.zoloz.toyger.face.ToygerFaceInfo;
import com.alipay.zoloz.zface.group.task.CollectBlobInfoTask;
import com.alipay.zoloz.zface.group.task.CollectCameraFrameTask;
import com.alipay.zoloz.zface.group.task.CollectDeviceInfoTask;
import com.alipay.zoloz.zface.group.task.CollectFaceExifTask;
import com.alipay.zoloz.zface.group.task.CollectNdkCameraFrameTask;
import com.alipay.zoloz.zface.group.task.CollectPhotinusTask;
import com.alipay.zoloz.zface.group.task.CollectRiskInfoTask;
import com.alipay.zoloz.zface.group.task.CollectScreenFrameTask;
import com.alipay.zoloz.zface.group.task.CollectVideoTask;
import com.alipay.zoloz.zface.presenter.ZFaceCallback;
import com.alipay.zoloz.zface.presenter.ZFacePresenter;
import com.alipay.zoloz.zface.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Routes camera frames to the current action presenter, or to base processing when none is set.
 * When actions finish it runs the parallel collect tasks, then the ndk camera frame, then EXIF,
 * and finally builds the blob.
 */
public class ZFaceGroupPresenter extends ZFacePresenter implements ZGroupPresenterDelegate {

    private static final String TAG = "ZFaceGroupPresenter";

    private ZFaceActionPresenter mCurrentPresenter;

    private CollectVideoTask collectVideoTask;
    private CollectNdkCameraFrameTask collectNdkCameraFrameTask;
    private CollectFaceExifTask collectExifTask;
    /**
     * toCompleteBlob waits on this with no timeout, so it must be counted down once for the wait
     * to return.
     */
    public CountDownLatch ndkCameraCountDownLatch = new CountDownLatch(1);
    /**
     * Its count equals collectTasks.size(). Each task must count down once, or the untimed await
     * in toCompleteBlob never returns.
     */
    public CountDownLatch countDownLatch;
    /**
     * Non-null only when EXIF collection is enabled, always paired with collectExifTask.
     */
    public CountDownLatch exifCountDownLatch;
    public String videoStatus;
    public List<CollectBlobInfoTask> collectTasks;

    public ZFaceGroupPresenter(ZFaceCallback zFaceCallback,
            String appTag, AbsSurfaceView surfaceView) {
        super(zFaceCallback, appTag, surfaceView);
        intCollectTaskList();
    }

    private void intCollectTaskList() {
        collectTasks = new ArrayList<>();
        collectTasks.add(new CollectCameraFrameTask());
        collectTasks.add(new CollectScreenFrameTask());
        collectTasks.add(new CollectDeviceInfoTask());
        collectTasks.add(new CollectRiskInfoTask());
        if (getRemoteConfig().getColl().enableRecordVideo) {
            collectVideoTask = new CollectVideoTask(this);
            collectTasks.add(collectVideoTask);
        }
        collectPhotinusTask = new CollectPhotinusTask(this);
        collectTasks.add(collectPhotinusTask);
        // The EXIF task is kept out of collectTasks because it runs serially after the parallel
        // tasks and the ndk frame.
        if (getRemoteConfig().getColl().collectExifData) {
            collectExifTask = new CollectFaceExifTask();
            exifCountDownLatch = new CountDownLatch(1);
        }
        // Sized after the list is complete. For example, 6 when video recording is enabled (4
        // fixed, video, photinus), otherwise 5.
        countDownLatch = new CountDownLatch(collectTasks.size());
    }


    /**
     * Waits for the collect tasks on the IO thread, then generates the blob.
     *
     * @param mExtInfo ext info to complete
     * @param models1 face infos used for the blob
     */
    private void toCompleteBlob(final Map<String, Object> mExtInfo,
            final List<ToygerFaceInfo> models1) {
        // Runs on the IO thread because the awaits below block.
        Tools.runOnIOThread(new Runnable() {
            @Override
            public void run() {
                // exif 与 ndk task 需在并行task之后执行
                // 等待各task完成
                BioLog.d(TAG, "await before collect end.");
                try {
                    // On interruption it logs and continues, even if some tasks have not finished.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    BioLog.e(TAG, e.getMessage());
                }
                if (null != mExtInfo) {
                    // videoStatus is still null if nothing has set it.
                    mExtInfo.put("fullVideoResult", videoStatus);
                }
                recordCollectParallelEnd();

                // ndk camera
                collectNdkCameraFrameTask = new CollectNdkCameraFrameTask();
                collectNdkCameraFrameTask.collect(ZFaceGroupPresenter.this);
                try {
                    ndkCameraCountDownLatch.await();
                } catch (InterruptedException e) {
                    BioLog.e(TAG, e.getMessage());
                }

                recordCollectSerialEnd();
                BioLog.d(TAG, "all collect task end");

                // exif
                if (collectExifTask != null) {
                    collectExifTask.collect(ZFaceGroupPresenter.this);
                    try {
                        // Waits at most 2 seconds, then continues with whatever EXIF data has
                        // arrived.
                        exifCountDownLatch.await(2, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        BioLog.e(TAG, "EXIF collection interrupted: " + e.getMessage());
                    }
                }
                // These run only after all waits, so they see the collected data.
                addExifDataToExtInfo(mExtInfo);
                generateExtInfoData(mExtInfo);
                generateFaceBlobElements(models1);
            }
        });
    }

    /**
     * Returns without calling onComplete if the service or its ext info is null. Exceptions are
     * logged and swallowed, so onComplete is then skipped too.
     */
    private void generateFaceBlobElements(List<ToygerFaceInfo> models) {
        try {
            if (mToygerFaceService == null) {
                return;
            }
            Map<String, Object> extInfo = mToygerFaceService.getExtInfo();
            if (extInfo == null) {
                BioLog.w(TAG, "extInfo is null, may be error");
                return;
            }
            recordMotionEnd();
            List<FaceBlobElement> result = new ArrayList<FaceBlobElement>();
            extInfo.put("invtp_type", "normal");
            // otherBlobElem carries the frames added by saveCameraFrame and collectNdkCameraFrame.
            result.add(mToygerFaceService.getBlobManager().generateFalconBlob(models, extInfo, otherBlobElem));
            byte[] key = mToygerFaceService.getBlobManager().getKey();
            BioLog.d(TAG, "handleFinished(): result=" + "," +
                    "extIno=" + extInfo + ", key:" + key.length);
            super.onComplete(result, key, mToygerFaceService.getBlobManager().isUTF8());

            if (collectNdkCameraFrameTask != null) {
                collectNdkCameraFrameTask.releaseCamera2();
            }
        } catch (Exception e) {
            BioLog.w(e);
        }
    }

    public void recordMotionEnd() {
        HashMap<String, String> extInfo = new HashMap<>();
        record("motionEnd", extInfo);
        BioLog.d(TAG, "handleVideoReady: " + JSON.toJSONString(extInfo));
    }

    private void recordCollectParallelEnd() {
        HashMap<String, String> extInfo = new HashMap<>();
        record("recordCollectParallelEnd", extInfo);
    }

    private void recordCollectSerialEnd() {
        HashMap<String, String> extInfo = new HashMap<>();
        record("recordCollectSerialEnd", extInfo);
    }

    public void handleEvent(int event, Map<String, Object> extInfo) {
        if (mCurrentPresenter != null) {
            mCurrentPresenter.handleEvent(event, extInfo);
        }
    }

    public void setCurrentActionPresenter(ZFaceActionPresenter presenter) {
        mCurrentPresenter = presenter;
    }

    public void collectNdkCameraFrame(Map<String, Object> extInfo) {
        TGFrame frame = convert2TGFrame(mPreviewData.deepClone().rgbData.array());
        if (mToygerFaceService == null) {
            return;
        }
        FaceBlobElement faceElem = mToygerFaceService.getBlobManager().generateFaceElem(
                frame, "image_ndk_camera2");
        extInfo.put("image_ndk_camera2_timestamp",
                String.valueOf(System.currentTimeMillis()));
        otherBlobElem.add(faceElem);
    }

    /**
     * Adds a frame under key plus a timestamp entry named key + "_timestamp". For example, key
     * "img" gives "img_timestamp".
     */
    public void saveCameraFrame(String key, Map<String, Object> extInfo) {
        if (mToygerFaceService == null) {
            return;
        }
        TGFrame frame = convert2TGFrame(mPreviewData.deepClone().rgbData.array());
        FaceBlobElement faceElem = mToygerFaceService.getBlobManager().generateFaceElem(
                frame, key);
        extInfo.put(key + "_timestamp", String.valueOf(System.currentTimeMillis()));
        otherBlobElem.add(faceElem);
    }

    @Override
    public void processImage(CameraData frameData, TGFrame frame) {
        // The video task sees every frame, whichever action presenter is active.
        if (collectVideoTask != null) {
            collectVideoTask.processImage(frameData, frame);
        }
        // An active action presenter replaces base processing. commonProcessImage reaches base
        // processing without re-entering this routing.
        if (mCurrentPresenter != null) {
            mCurrentPresenter.processImage(frameData, frame);
        } else {
            super.processImage(frameData, frame);
        }
    }

    @Override
    public void commonProcessImage(CameraData frameData, TGFrame frame) {
        super.processImage(frameData, frame);
    }

    public TGFrame convert2TGFrame(byte[] data) {
        TGFrame frame = new TGFrame();
        frame.data = data;
        frame.frameMode = 0;
        if (mCameraInterface != null) {
            // Example: a view rotation of 90 gives 270. Without a camera interface, rotation keeps
            // its TGFrame default.
            frame.rotation = 360 - mCameraInterface.getCameraViewRotation();
        }
        frame.width = mCameraPreviewWidth;
        frame.height = mCameraPreviewHeight;
        return frame;
    }

    @Override
    public boolean innerHandleFinished(List<ToygerFaceInfo> ToygerFaceInfos, Map<String, Object> extInfo) {
        BioLog.d(TAG, "innerHandleFinished.....");
        view.onFrameComplete(false);
        mExtInfo = extInfo;
        mToygerFaceInfos = ToygerFaceInfos;

        for (CollectBlobInfoTask task : collectTasks) {
            task.collect(this);
        }

        toCompleteBlob(extInfo, ToygerFaceInfos);
        return false;
    }

    @Override
    public void onExifData(ExifData exifData) {
        super.onExifData(exifData);
        if (collectExifTask != null) {
            collectExifTask.onExifDataReceived(exifData);
        }
    }

    @Override
    public void onDegradeToCamera1(String cameraId, String error) {
        recordHoneyNDKDegrade(cameraId, error, "hc1");
    }

    @Override
    public void record(String name, HashMap<String, String> extInfo) {
        super.record(name, extInfo);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void stopProcess() {
        BioLog.d(TAG, "stopProcess");
        resetCameraParams();
        super.stopProcess();
    }

    @Override
    public void retry(int retryIndex) {
        // A CountDownLatch cannot be reset, so fresh latches are created for the next round.
        countDownLatch = new CountDownLatch(collectTasks.size());
        if (collectExifTask != null) {
            exifCountDownLatch = new CountDownLatch(1);
        }
        ndkCameraCountDownLatch = new CountDownLatch(1);
        if (collectNdkCameraFrameTask != null) {
            collectNdkCameraFrameTask.reset();
        }
        resetCameraParams();
        if (collectVideoTask != null) {
            collectVideoTask.reset();
        }
        if (collectPhotinusTask != null) {
            collectPhotinusTask.reset();
        }
        if (collectExifTask != null) {
            collectExifTask.reset();
        }
        super.retry(retryIndex);
    }

    public void resetCameraParams() {
        if (mCameraInterface != null) {
            mCameraInterface.resetParams();
        }
    }
}
