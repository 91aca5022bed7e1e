/*
 * Makes two calls in order on the object that zzic.zza returns for the service and returns the
 * result of the second call, which is made through g0 with the stored package name.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzic;

import java.util.concurrent.Callable;

public final class MeasurementLookupTask implements Callable {
    public final String packageName;
    public final zzic service;

    public MeasurementLookupTask(zzic service, String packageName) {
        this.service = service;
        this.packageName = packageName;
    }

    @Override
    public final Object call() {
        zzic.zza(this.service).u0();
        return zzic.zza(this.service).g0().T0(this.packageName);
    }
}
