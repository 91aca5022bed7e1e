/*
 * Runnable that sends the default event parameters bundle, with its metadata, to the service
 * returned by MeasurementService2.getService. A missing service or a RemoteException is logged as
 * an error, so neither case propagates out of run.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzo;

public final class DefaultParamsTask implements Runnable {
   public final zzo metadata;
   public final Bundle defaultParams;
   public final MeasurementService2 measurementService;

   public DefaultParamsTask(final MeasurementService2 measurementService, final zzo metadata, final Bundle defaultParams) {
      this.metadata = metadata;
      this.defaultParams = defaultParams;
      this.measurementService = measurementService;
   }

   @Override
   public final void run() {
      zzgb service = MeasurementService2.getService(this.measurementService);
      if(service == null) {
         this.measurementService.zzj().errorLogger().log("Failed to send default event parameters to service");
      }
      else {
         try {
            // The metadata must be non-null before the remote call; this check sits inside the
            // try, yet only RemoteException is caught.
            Checks2.checkNotNull(this.metadata);
            service.zza(this.defaultParams, this.metadata);
         }
         catch(RemoteException e) {
            this.measurementService.zzj().errorLogger().logWithArg("Failed to send default event parameters to service", e);
         }
      }
   }
}
