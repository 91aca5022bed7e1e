/*
 * Delivers one app-launch record to the host's measurement service. It looks up the service
 * through the host, passes it the launch info, and flushes the host's local store. It then hands
 * the service and the info to the host's sendToService and notifies the host that the launch was
 * sent. With no service the data is dropped and an error is logged; a RemoteException is logged
 * rather than thrown.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzo;

public final class AppLaunchTask implements Runnable {
    public final zzo launchInfo;
    public final MeasurementService2 measurementHost;

    public AppLaunchTask(MeasurementService2 hostService, zzo info) {
        this.launchInfo = info;
        this.measurementHost = hostService;
    }

    @Override
    public final void run() {
        // The service can be null, so this is checked before any remote call is attempted.
        final zzgb service = MeasurementService2.getService(this.measurementHost);
        if (service == null) {
            this.measurementHost.zzj().error().log("Discarding data. Failed to send app launch");
            return;
        }
        try {
            Checks2.checkNotNull(this.launchInfo);
            service.zzd(this.launchInfo);
            // The flush happens after the remote call and before the send, so a RemoteException
            // from zzd skips both the flush and the send.
            this.measurementHost.getLocalStore().flush();
            this.measurementHost.sendToService(service, null, this.launchInfo);
            MeasurementService2.onAppLaunchSent(this.measurementHost);
        } catch (RemoteException e) {
            this.measurementHost.zzj().error().log("Failed to send app launch to the service", e);
        }

    }
}
