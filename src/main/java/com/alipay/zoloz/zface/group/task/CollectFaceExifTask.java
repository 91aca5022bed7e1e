/*
 * Requests camera EXIF data when the remote config enables it and releases the presenter's EXIF
 * latch. collect either asks the camera interface for EXIF and records a start event, or counts
 * the latch down at once when collection is off, the camera interface is null, or an exception is
 * thrown. When a request was sent, the latch is counted down later by onExifDataReceived, which
 * also records whether data arrived.
 */
package com.alipay.zoloz.zface.group.task;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.ExifData;
import com.alipay.zoloz.zface.group.ZFaceGroupPresenter;

import java.util.HashMap;

/**
 * 采集相机的EXIF数据的任务类
 */
public class CollectFaceExifTask implements CollectBlobInfoTask {

    private static final String TAG = "CollectExifTask";
    private ZFaceGroupPresenter mFaceGroupPresenter;

    /**
     * 计数器减1（当前EXIF采集完成或跳过）
     * @param presenter 存在聚合逻辑的presenter
     */
    private void countDownExif(ZFaceGroupPresenter presenter) {
        // The latch may be absent, so counting down is skipped rather than failing.
        if (presenter.exifCountDownLatch != null) {
            presenter.exifCountDownLatch.countDown();
        }
    }

    /**
     * 记录EXIF采集结束事件
     * @param success 采集是否成功
     */
    private void recordExifCollectionEnd(boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put("success", String.valueOf(success));
        if (mFaceGroupPresenter != null) {
            mFaceGroupPresenter.record("collectExifEnd", map);
        }
    }

    /**
     * 记录EXIF采集开始事件
     */
    private void recordExifCollectionStart() {
        HashMap<String, String> map = new HashMap<>();
        if (mFaceGroupPresenter != null) {
            mFaceGroupPresenter.record("collectExifStart", map);
        }
    }

    @Override
    public void collect(ZFaceGroupPresenter mFaceGroupPresenter) {
        this.mFaceGroupPresenter = mFaceGroupPresenter;

        try {
            // A null remote config or coll throws here and is handled by the catch, which still
            // counts the latch down.
            if (mFaceGroupPresenter.getRemoteConfig().getColl().collectExifData) {
                if (mFaceGroupPresenter.mCameraInterface == null) {
                    BioLog.w(TAG, "Camera interface is null, skip EXIF collection");
                    countDownExif(mFaceGroupPresenter);
                    return;
                }

                // 请求相机数据
                mFaceGroupPresenter.mCameraInterface.getExif(true);
                recordExifCollectionStart();
            } else {
                countDownExif(mFaceGroupPresenter);
            }
        } catch (Exception e) {
            BioLog.e(TAG, "EXIF collection failed: " + e.getMessage());
            countDownExif(mFaceGroupPresenter);
        }
    }

    /**
     * 当EXIF数据准备好后调用此方法
     * @param exifData 相机EXIF参数
     */
    public void onExifDataReceived(ExifData exifData) {
        // The count-down happens even for null data, so a failed read still releases the waiter;
        // the success flag records whether data was present.
        if (mFaceGroupPresenter != null && mFaceGroupPresenter.exifCountDownLatch != null) {
            mFaceGroupPresenter.exifCountDownLatch.countDown();
        }
        recordExifCollectionEnd(exifData != null);
    }

    /**
     * Only logs; no EXIF state is cleared.
     */
    public void reset() {
        BioLog.d(TAG, "reset photinusEmulator ");
    }
}
