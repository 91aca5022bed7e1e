/*
 * Handles the exit button of the network error dialog. It dismisses the dialog, reports the click
 * as "network_error" with index 0, and ends the scan through finishWithCode with
 * NfcResultCode.NETWORK_ERROR's code.
 */
package com.drabelio.nfc;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import unnamed.NfcResultCode;

public final class NetworkExitListener implements DialogInterface.OnClickListener
{
    public final NFCScanActivity activity;
    
    public NetworkExitListener(final NFCScanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        NFCScanActivity.getReporter(this.activity).reportDialogClick("network_error", Integer.toString(0));
        NFCScanActivity.finishByCode(this.activity, NfcResultCode.NETWORK_ERROR.code);
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
