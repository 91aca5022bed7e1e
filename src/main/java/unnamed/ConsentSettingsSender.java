/*
 * Runnable that hands the stored consent settings to the owner's measurement service interface. If
 * the owner has no interface, it logs an error and stops. Otherwise it sends the settings and then
 * calls onServiceCall on the owner. A RemoteException from the send is logged instead of thrown.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzo;

public final class ConsentSettingsSender implements Runnable {

    public final zzo settings;

    public final MeasurementService2 owner;

    public ConsentSettingsSender(MeasurementService2 measurementService, zzo consentSettings) {
        this.settings = consentSettings;
        this.owner = measurementService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzgb service;

        service = MeasurementService2.getServiceInterface(this.owner);
        if (service == null) {
            this.owner.zzj().errorLog().log("Failed to send consent settings to service");
            return;
        }
        try {
            zzo consent = this.settings;
            Checks2.checkNotNull(consent);
            service.zzf(consent);
            // Reached only when zzf returns normally, so a failed send never counts as a service
            // call.
            MeasurementService2.onServiceCall(this.owner);
        } catch (RemoteException e) {
            this.owner.zzj().errorLog().logWithValue("Failed to send consent settings to the service", e);
        }
    }
}
