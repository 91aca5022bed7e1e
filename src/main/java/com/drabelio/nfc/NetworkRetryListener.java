/*
 * Handles the retry button of the network error dialog. It dismisses the dialog, reports the click
 * with index 1, shows the progress dialog and uploads the stored read result again. The new reply
 * returns to UploadCallback, which may bring this dialog back.
 */
package com.drabelio.nfc;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class NetworkRetryListener implements DialogInterface.OnClickListener
{
    public final NFCScanActivity activity;
    
    public NetworkRetryListener(final NFCScanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        NFCScanActivity.getReporter(this.activity).reportDialogClick("network_error", Integer.toString(1));
        this.activity.dialog.showProgressDialog("", false, null, true);
        NFCScanActivity.uploadScanData(this.activity, NFCScanActivity.getResultData(this.activity));
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
