/*
 * Records the camera frames seen during the Photinus liveness action into a video through
 * PhotinusEmulator and adds the finished video to the presenter's blob list. processImage lazily
 * creates and starts the emulator on the first frame, then feeds each preview frame tagged with
 * the current action and a running index. collect counts the presenter's latch down at once when
 * the action list lacks Photinus, otherwise asks the emulator on an IO thread to complete. The
 * emulator's onFilesReady callback then stores the video and counts down on "ready", or counts
 * down with a timeout status on "timeout". Per-frame success and failure labels from the callback
 * go into mExtInfo alongside the video.
 */
package com.alipay.zoloz.zface.group.task;

import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;
import com.alipay.zoloz.toyger.face.LivenessAction;
import com.alipay.zoloz.video.Frame;
import com.alipay.zoloz.video.PhotinusCallbackListener;
import com.alipay.zoloz.video.PhotinusEmulator;
import com.alipay.zoloz.video.VideoConfig;
import com.alipay.zoloz.zface.group.ZFaceGroupPresenter;
import com.alipay.zoloz.zface.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectPhotinusTask implements CollectBlobInfoTask {

    private static final String TAG = "CollectPhotinusTask";

    private ZFaceGroupPresenter faceGroupPresenter;

    /**
     * Photinus 视频录制控制类
     */
    private PhotinusEmulator mPhotinusEmulator;

    private VideoConfig mVideoConfig;


    /**
     * Index written into each frame's FRAME_INDEX; the first frame is tagged "0" because addFrame
     * increments only after processImage has read it.
     */
    private int cameraFrameCount = 0;
    /**
     * Labels in the form name_index_color, filled by onAddFrameMsg according to the emulator's
     * per-frame result.
     */
    private ArrayList<String> photinusSuccess;
    private ArrayList<String> photinusFail;

    public CollectPhotinusTask(ZFaceGroupPresenter faceGroupPresenter) {
        this.mPhotinusEmulator = null;
        this.mVideoConfig = new VideoConfig();
        this.photinusSuccess = new ArrayList<>();
        this.photinusFail = new ArrayList<>();
        this.faceGroupPresenter = faceGroupPresenter;
        initVideoConfig();
    }

    private void addFrame(byte[] frameData, HashMap<String, String> map) {
        cameraFrameCount++;
        if (mPhotinusEmulator != null) {
            mPhotinusEmulator.addFrame(new Frame(frameData, "normal", map));
        }
        // Each frame, like each early exit in processImage and each countDown, marks the Toyger
        // message thread as not working.
        changeToygerMsgThreadStatus(false);
    }

    private void changeToygerMsgThreadStatus(boolean isWorking) {
        if (faceGroupPresenter != null) {
            faceGroupPresenter.mToygerFaceService.changeToygerMsgThreadStatus(isWorking);
        }
    }

    /**
     * Both the presenter and its latch are null-checked, so the call is a no-op before the
     * presenter is set.
     */
    private void countDown() {
        if (faceGroupPresenter != null) {
            if (faceGroupPresenter.countDownLatch != null) {
                faceGroupPresenter.countDownLatch.countDown();
            }
            changeToygerMsgThreadStatus(false);
        }
    }

    /**
     * 将宽度向下对齐到64的倍数，小于64时返回0
     */
    private int findNearestWidth(int videoWidth) {
        // Example: 720 gives 11 * 64 = 704, 1080 gives 16 * 64 = 1024, and 63 gives 0.
        if (videoWidth < 64) {
            return 0;
        }
        return (videoWidth / 64) * 64;
    }

    private void handleVideoReady() {
        if (faceGroupPresenter.mExtInfo != null) {
            faceGroupPresenter.mExtInfo.put("photinusSuccess", photinusSuccess);
            faceGroupPresenter.mExtInfo.put("photinusFail", photinusFail);
        }

        FaceBlobElement faceBlobElem = new FaceBlobElement();
        faceBlobElem.type = "face";
        // The video bytes are added to otherBlobElem before countDown, so a waiter on the latch
        // finds the blob already in the list.
        faceBlobElem.content = mPhotinusEmulator.getVideoBytes();
        faceBlobElem.subType = "photinusVideo";

        faceGroupPresenter.otherBlobElem.add(faceBlobElem);
        countDown();

        recordCollectVideoEnd("handlePhotinusVideoReady");
    }

    private void initVideoConfig() {
        // Only devices whose model name contains "Pixel" get the width rounded down to a multiple
        // of 64.
        if (needResizeWidth()) {
            mVideoConfig.videoWidth = findNearestWidth(mVideoConfig.videoWidth);
        }

    }

    private boolean needResizeWidth() {
        if (Build.MODEL.contains("Pixel")) {
            // 真机如果为Pixel，执行代码
            return true;
        }
        return false;
    }

    private void recordCollectVideoEnd(String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msg", msg);
        map.put("videoConfig", JSON.toJSONString(mVideoConfig));
        faceGroupPresenter.record("CollectPhotinusTaskEnd", map);
    }

    private void toCompleteVideo() {
        Tools.runOnIOThread(new Runnable() {
            @Override
            public void run() {
                if (mPhotinusEmulator != null) {
                    BioLog.d(TAG, "toCompletePhotinusVideo run: " + mPhotinusEmulator);
                    // The state is set to AWAITING_COMPLETION before complete() is called on the
                    // same IO thread.
                    mPhotinusEmulator.setCurrentState(PhotinusEmulator.State.AWAITING_COMPLETION);
                    mPhotinusEmulator.complete();
                }
            }
        });
    }

    @Override
    public void collect(ZFaceGroupPresenter presenter) {
        if (!presenter.isContentAction(LivenessAction.ACTION_PHOTINUS)) {
            countDown();
        } else {
            toCompleteVideo();
        }
    }

    public void initEmulator(int width, int height, int rotation) {
        // Only the first call builds the emulator; later calls ignore their width, height and
        // rotation until reset clears it.
        if (mPhotinusEmulator == null) {
            mPhotinusEmulator = new PhotinusEmulator();
            mPhotinusEmulator.setFileName("PhotinusVideo");
            BioLog.d(TAG, "initEmulator: " + mPhotinusEmulator);
            BioLog.d(TAG, "initEmulator, mVideoConfig width: " + mVideoConfig.videoWidth + " height: " + mVideoConfig.videoHeight);
            mVideoConfig.rotation = rotation;
            mPhotinusEmulator.initialize(faceGroupPresenter.context, width, height, mVideoConfig);
            mPhotinusEmulator.addCallbackListener(new PhotinusCallbackListener() {
                @Override
                public void onLockCameraParameterRequest() {
                }

                @Override
                public void onAddFrameMsg(Frame frame, boolean success) {
                    // Frames without info are left out of both the success and failure lists.
                    if (frame == null || frame.info == null) {
                        return;
                    }
                    if (success) {
                        photinusSuccess.add(frame.info.get(Frame.FRAME_NAME) + "_" + frame.info.get(Frame.FRAME_INDEX) + "_" + frame.info.get(Frame.FRAME_COLOR));
                    } else {
                        photinusFail.add(frame.info.get(Frame.FRAME_NAME) + "_" + frame.info.get(Frame.FRAME_INDEX) + "_" + frame.info.get(Frame.FRAME_COLOR));
                    }
                }

                @Override
                public void onEncodeError(String message, String exception) {
                    BioLog.d(TAG, "onEncodeError: ");
                    faceGroupPresenter.videoStatus = "OTHER_REASON_EncodeError";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("message", exception);
                    map.put("code", message);
                    faceGroupPresenter.record("recordPhotinusVideoException", map);
                }

                @Override
                public void onFilesReady(Uri uri, String message) {
                    BioLog.d(TAG, "onFilesReady: " + message);
                    if (message.equals("ready")) {
                        faceGroupPresenter.videoStatus = "SUCCESS";
                        handleVideoReady();
                    } else if (message.equals("discard")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("closeFile", "reinit");
                        faceGroupPresenter.record("recordPhotinusVideoException", map);
                    } else if (message.equals("timeout")) {
                        faceGroupPresenter.videoStatus = "OTHER_REASON_VideoTimeout";
                        countDown();
                    }
                }

                @Override
                public void onRecordEnd(HashMap<String, String> map) {
                    faceGroupPresenter.record("endRecordPhotinusVideo", map);
                }

                @Override
                public void onRecordStart(HashMap<String, String> map) {
                    faceGroupPresenter.record("startRecordPhotinusVideo", map);
                }

                @Override
                public void onEncoderMsgReport(String message) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("message", message);
                    faceGroupPresenter.record("PhotinusVideoInfo", map);
                }

            });
            mPhotinusEmulator.begin();
        }
    }

    public void processImage(int width, int height, TGFrame frame, String currentAction) {
        // The early return still clears the Toyger thread status, as addFrame would.
        if (frame == null || faceGroupPresenter == null) {
            changeToygerMsgThreadStatus(false);
            return;
        }

        initEmulator(width, height, frame.rotation);
        HashMap<String, String> frameInfo = new HashMap<>();
        frameInfo.put(Frame.FRAME_COLOR, currentAction);
        frameInfo.put(Frame.FRAME_NAME, "photinus_frame");
        frameInfo.put(Frame.FRAME_INDEX, String.valueOf(cameraFrameCount));
        // Pixel data comes from the presenter's current preview RGB buffer; the TGFrame supplies
        // only the rotation passed to initEmulator.
        addFrame(faceGroupPresenter.mPreviewData.rgbData.array(), frameInfo);
    }

    public void reset() {
        BioLog.d(TAG, "reset photinusEmulator ");
        // Nulling the emulator makes the next processImage create, initialize and begin a fresh
        // one.
        if (mPhotinusEmulator != null) {
            mPhotinusEmulator.reset();
            mPhotinusEmulator = null;
        }
    }
}
