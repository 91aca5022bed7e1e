/*
 * Holds a read state and the read data map, and when run updates the activity's title, hint, icon,
 * progress bar and cancel button for that state. State 1 shows the prepare screen. State 2 shows
 * the reading screen with a progress animation. State 3 shows success, stores the result and
 * starts the upload. States 2002 and 2003 show the failure screen, then hand the state on after a
 * delay. All views are reached through NFCScanActivity's static accessors, so this must run on the
 * UI thread.
 */
package com.drabelio.nfc;

import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;
import com.drabelio.builder.report.Reporter;

import java.util.HashMap;

import unnamed.NfcText;
import unnamed.ReadResult;

// Applies a state reported by the read task to the scan screen.
public final class StateUpdateTask implements Runnable
{
    public final int state;
    /**
     * Read data keyed by names such as FACE_IMAGE and SECURITY_SOD; only state 3 uses it.
     */
    public final HashMap resultMap;
    public final ReadStateCallback readCallback;
    
    public StateUpdateTask(final ReadStateCallback readCallback, final int state, final HashMap resultMap) {
        this.readCallback = readCallback;
        this.state = state;
        this.resultMap = resultMap;
    }
    
    @Override
    public final void run() {
        update: {
            switch (this.state) {
                case 1: {
                    NFCScanActivity.getTitleView(this.readCallback.activity).setText(NfcText.Labels.prepareTitle());
                    NFCScanActivity.getHintView(this.readCallback.activity).setText(NfcText.Labels.prepareHint());
                    // 4 is View.INVISIBLE, which hides the bar but keeps its space; 0 is
                    // View.VISIBLE.
                    NFCScanActivity.getProgressBar(this.readCallback.activity).setVisibility(4);
                    NFCScanActivity.getIconView(this.readCallback.activity).setImageBitmap(BitmapFactory.decodeResource(this.readCallback.activity.getResources(), R.drawable.znfc_prepare));
                    break;
                }
                case 2: {
                    NFCScanActivity.getTitleView(this.readCallback.activity).setText(NfcText.Labels.readingTitle());
                    NFCScanActivity.getHintView(this.readCallback.activity).setText(NfcText.Labels.readingHint());
                    NFCScanActivity.getProgressBar(this.readCallback.activity).setVisibility(0);
                    NFCScanActivity.getIconView(this.readCallback.activity).setImageBitmap(BitmapFactory.decodeResource(this.readCallback.activity.getResources(), R.drawable.znfc_reading));
                    // The bar eases from 0 to 90 over 6 seconds. The animator is stored on the
                    // activity so onDestroy can cancel it.
                    NFCScanActivity.setProgressAnimator(this.readCallback.activity, ObjectAnimator.ofInt(NFCScanActivity.getProgressBar(this.readCallback.activity), "progress", new int[] { 0, 90 }));
                    NFCScanActivity.getProgressAnimator(this.readCallback.activity).setDuration(6000L);
                    NFCScanActivity.getProgressAnimator(this.readCallback.activity).setInterpolator(new AccelerateDecelerateInterpolator());
                    NFCScanActivity.getProgressAnimator(this.readCallback.activity).start();
                    break;
                }
                case 3: {
                    Reporter.onScanEnd(this.readCallback.activity);
                    final TextView titleView = NFCScanActivity.getTitleView(this.readCallback.activity);
                    final ViewLoadService titleLoader = NfcText.viewLoadService();
                    String title;
                    // Text comes from the view loader when one is available. Otherwise built-in
                    // English strings are used; the failure branch below works the same way.
                    if (titleLoader == null) {
                        title = "Scan Success!";
                    }
                    else {
                        title = titleLoader.getString("znfc_readed_success_title", R.string.znfc_readed_success_title);
                    }
                    titleView.setText((CharSequence)title);
                    final TextView hintView = NFCScanActivity.getHintView(this.readCallback.activity);
                    final ViewLoadService hintLoader = NfcText.viewLoadService();
                    String hint;
                    if (hintLoader == null) {
                        hint = "Congratulations, scanning succeeded";
                    }
                    else {
                        hint = hintLoader.getString("znfc_readed_success_sub_title", R.string.znfc_readed_success_sub_title);
                    }
                    hintView.setText((CharSequence)hint);
                    NFCScanActivity.getIconView(this.readCallback.activity).setImageBitmap(BitmapFactory.decodeResource(this.readCallback.activity.getResources(), R.drawable.znfc_success));
                    // Progress and cancel are hidden, so the success screen has no cancel button
                    // while the upload runs.
                    NFCScanActivity.getProgressBar(this.readCallback.activity).setVisibility(4);
                    NFCScanActivity.getCancelView(this.readCallback.activity).setVisibility(4);
                    // A fresh ReadResult with code 1000 is stored on the activity before the
                    // upload, which lets NetworkRetryListener upload the same result again.
                    NFCScanActivity.setResultData(this.readCallback.activity, new ReadResult());
                    NFCScanActivity.getResultData(this.readCallback.activity).code = 1000;
                    NFCScanActivity.getResultData(this.readCallback.activity).personInfo = this.resultMap;
                    // personInfo and resultMap are the same map, so extractSecurityData's removals
                    // also strip the SECURITY_SOD, SECURITY_DG1 and SECURITY_DG2 entries from the
                    // uploaded person info.
                    NFCScanActivity.getResultData(this.readCallback.activity).security = NFCScanActivity.extractSecurityData(this.resultMap);
                    NFCScanActivity.uploadScanData(this.readCallback.activity, NFCScanActivity.getResultData(this.readCallback.activity));
                    return;
                }
                default: {
                    // Any state other than 1, 2, 3, 2002 and 2003 (for example 0 or 2001) leaves
                    // the screen as it is.
                    if (this.state != 2002 && this.state != 2003) {
                        break;
                    }
                    Reporter.onScanEnd(this.readCallback.activity);
                    final TextView failTitleView = NFCScanActivity.getTitleView(this.readCallback.activity);
                    final ViewLoadService failTitleLoader = NfcText.viewLoadService();
                    String failTitle;
                    if (failTitleLoader == null) {
                        failTitle = "Scan Fail";
                    }
                    else {
                        failTitle = failTitleLoader.getString("znfc_readed_fail_title", R.string.znfc_readed_fail_title);
                    }
                    failTitleView.setText((CharSequence)failTitle);
                    final TextView failHintView = NFCScanActivity.getHintView(this.readCallback.activity);
                    final ViewLoadService failHintLoader = NfcText.viewLoadService();
                    String failHint;
                    if (failHintLoader == null) {
                        failHint = "Sorry, scanning failed, please try again";
                    }
                    else {
                        failHint = failHintLoader.getString("znfc_readed_fail_sub_title", R.string.znfc_readed_fail_sub_title);
                    }
                    failHintView.setText((CharSequence)failHint);
                    NFCScanActivity.getProgressBar(this.readCallback.activity).setVisibility(4);
                    NFCScanActivity.getCancelView(this.readCallback.activity).setVisibility(4);
                    NFCScanActivity.getIconView(this.readCallback.activity).setImageBitmap(BitmapFactory.decodeResource(this.readCallback.activity.getResources(), R.drawable.znfc_fail));
                    // After the failure screen is set, showStateDelayed passes the same state to
                    // StateDelayTask 800 ms later.
                    NFCScanActivity.showStateDelayed(this.readCallback.activity, this.state);
                    break update;
                }
            }
        }
    }
}
