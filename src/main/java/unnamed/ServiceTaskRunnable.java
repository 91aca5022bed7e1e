/*
 * Runs one queued request on a measurement service: each run() first calls initialize() and then
 * process(request) on the object that zzic.zza returns for the stored service.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzo;

public final class ServiceTaskRunnable implements Runnable {
    public final zzo request;
    public final zzic service;

    public ServiceTaskRunnable(zzic service, zzo request) {
        this.request = request;
        this.service = service;
    }

    @Override
    public final void run() {
        zzic.zza(this.service).initialize();
        zzic.zza(this.service).process(this.request);
    }
}
