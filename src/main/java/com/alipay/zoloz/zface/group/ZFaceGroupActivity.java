package com.alipay.zoloz.zface.group;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.widget.AbsSurfaceView;
import com.alipay.zoloz.toyger.face.LivenessAction;
import com.alipay.zoloz.videoverify.ZVideoVerifiPresenter;
import com.alipay.zoloz.videoverify.ZVideoVerifyView;
import com.alipay.zoloz.zface.action.ZFacePhotinusActionPresenter;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.presenter.ZFaceBasePresenter;
import com.alipay.zoloz.zface.presenter.ZFaceCallback;
import com.alipay.zoloz.zface.ui.BodyMotionActionActionView;
import com.alipay.zoloz.zface.ui.LivenessActionView;
import com.alipay.zoloz.zface.ui.PhotinusActionView;
import com.alipay.zoloz.zface.ui.SurfaceScaleActionView;
import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.drabelio.builder.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one action view at a time in mCurrentActionView and switches it as the presenter reports
 * the current liveness action.
 */
public class ZFaceGroupActivity extends ZFaceActivity {

    private static final String TAG = "ZFaceGroupActivity";

    private HashMap<String, LivenessActionView> mViewActionMap = new HashMap<>();
    private LivenessAction mCurrentLivenessAction = null;
    /**
     * -1 means no index has arrived yet. Event -10 sets it from "result", and event -14 matches it
     * against LivenessAction.getIndex.
     */
    private int mCurrentActionIndex = -1;
    private boolean hasInitScaleViewAction = false;

    private ZFaceActionPresenter mPhotinusActionPresenter;

    private void initActionViewMap() {
        // One BodyMotionActionActionView serves head, mouth-open and blink. The loop below visits
        // map entries, so this shared view gets onInitView once per key, three times in all.
        BodyMotionActionActionView bodyAction = new BodyMotionActionActionView();
        mViewActionMap.put(LivenessAction.ACTION_HEAD, bodyAction);
        mViewActionMap.put(LivenessAction.ACTION_MOUSE_OPEN, bodyAction);
        mViewActionMap.put(LivenessAction.ACTION_PHOTINUS, new PhotinusActionView());
        mViewActionMap.put(LivenessAction.ACTION_BLINK, bodyAction);

        for (Map.Entry<String, LivenessActionView> entry : mViewActionMap.entrySet()) {
            entry.getValue().onInitView(this);
        }
    }

    /**
     * Scans only on the first call. A scale view is created only if that first list contains
     * ACTION_VIEW_SCALE; later lists are never scanned.
     */
    private void initScaleAction(List<LivenessAction> livenessActions) {
        if (!hasInitScaleViewAction) {
            for (LivenessAction action : livenessActions) {
                if (action.getName().equals(LivenessAction.ACTION_VIEW_SCALE)) {
                    mViewActionMap.put(LivenessAction.ACTION_VIEW_SCALE, new SurfaceScaleActionView());
                    LivenessActionView scaleView = mViewActionMap.get(LivenessAction.ACTION_VIEW_SCALE);
                    scaleView.onInitView(this);
                    mViewActionMap.put(LivenessAction.ACTION_VIEW_SCALE, scaleView);
                }
            }
            hasInitScaleViewAction = true;
        }
    }

    /**
     * With no current action the view is cleared, so color and frame updates are dropped. Names
     * missing from the map also give a null view.
     */
    private void setLivenessView(List<LivenessAction> livenessActions) {
        if (mCurrentLivenessAction == null) {
            mCurrentActionView = null;
            return;
        }
        initScaleAction(livenessActions);
        mCurrentActionView = mViewActionMap.get(getCurrentActionName());
        ZFaceGroupPresenter presenter = (ZFaceGroupPresenter) mZFacePresenter;
        // Only the photinus action routes camera frames through mPhotinusActionPresenter. Every
        // other action clears the route so the group presenter uses its default processing.
        if (getCurrentActionName().equals(LivenessAction.ACTION_PHOTINUS)) {
            presenter.setCurrentActionPresenter(mPhotinusActionPresenter);
        } else {
            presenter.setCurrentActionPresenter(null);
        }
        BioLog.d(TAG, "setLivenessView: " + mCurrentActionView);
    }

    @Override
    public void changePageColor(final String color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentActionView != null) {
                    mCurrentActionView.changeColor(color);
                    if (LivenessAction.ACTION_PHOTINUS.equals(getCurrentActionName())) {
                        // 颜色切换后延迟180ms截取一帧用户侧画面
                        safeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mZFacePresenter.trySaveFrameToPhotinus(color);
                            }
                        }, 180);
                    }
                }
            }
        });
    }

    @Override
    public ZFaceBasePresenter createPresenter(ZFaceCallback zFaceCallback, AbsSurfaceView surfaceView) {
        mAppTag = getIntent().getStringExtra("com.drabelio.mobile.security.bio.action.intent.app");
        mZFacePresenter = new ZFaceGroupPresenter(zFaceCallback, mAppTag, surfaceView);
        mPhotinusActionPresenter = new ZFacePhotinusActionPresenter(zFaceCallback,
                (ZGroupPresenterDelegate) mZFacePresenter);
        // The willingness-verify view and presenter are built only when remote config enables it.
        // onFrameStateUpdate treats a null mVideoVerifiPresenter as disabled.
        if (mZFacePresenter.getRemoteConfig().getColl().enableWillingVerify) {
            mVideoVerifyView = new ZVideoVerifyView(this);
            mVideoVerifiPresenter = new ZVideoVerifiPresenter(this, mVideoVerifyView, mZFacePresenter);
            mVideoVerifyView.setPresenter(mVideoVerifiPresenter);
        }
        return mZFacePresenter;
    }

    @Override
    public String getCurrentActionName() {
        // Returns an empty string rather than null, so callers can call equals on the result.
        return mCurrentLivenessAction != null ? mCurrentLivenessAction.getName() : "";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_multiaction;
    }

    @Override
    public void onEvent(int what, Map<String, Object> extInfo) {
        List<LivenessAction> livenessActions = mZFacePresenter.getLivenessActions();
        switch (what){
            // Picks the action whose index was stored by the last -10. If nothing matches,
            // mCurrentLivenessAction stays null.
            case -14:
                for (LivenessAction livenessAction :livenessActions) {
                    if (livenessAction.getIndex() == mCurrentActionIndex) {
                        mCurrentLivenessAction = livenessAction;
                        break;
                    }
                }
                break;
            // Clears the action before the next -14 selects one. "result" must be a decimal
            // string, or parseInt throws NumberFormatException. Falls through to default, which
            // only breaks.
            case -10:
                mCurrentLivenessAction = null;
                mCurrentActionIndex = Integer.parseInt((String) extInfo.get("result"));
            default:
                break;
        }
        // Runs for every event code, not just -14 and -10, so the view is re-resolved before the
        // event is forwarded.
        setLivenessView(livenessActions);
        if (mCurrentActionView != null) {
            mCurrentActionView.onEvent(what, extInfo);
        }

    }

    @Override
    public void onFrameStateUpdate(final FrameStateData model) {
        super.onFrameStateUpdate(model);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentActionView != null) {
                    // 如果开启意愿校验，用户进入意愿校验阶段后，界面不再由当前动作驱动
                    if (mVideoVerifiPresenter == null || !mVideoVerifiPresenter.isInWillingVerifyCationProgress(false)) {
                        mCurrentActionView.onFrameStateUpdate(model);
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initActionViewMap();
    }

    @Override
    public void stopProcess() {
        super.stopProcess();
        if (mZFacePresenter != null) {
            mZFacePresenter.stopProcess();
        }
    }
}
