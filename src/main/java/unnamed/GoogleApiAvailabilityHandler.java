/*
 * Handles message 1 by checking Play services availability for the application context. When the
 * result is a resolvable error, it shows an error notification; other message codes return without
 * action.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.base.zau;

public final class GoogleApiAvailabilityHandler extends zau {
    public final Context appContext;
    public final PlayServicesAvailability availabilityHelper;

    public GoogleApiAvailabilityHandler(PlayServicesAvailability availability, Context context) {
        // Uses the calling thread's Looper, or the main Looper when the calling thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availabilityHelper = availability;
        // Holding the application context keeps the passed Context, such as an activity, from
        // being held for the handler's lifetime.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("Don't know how to handle this message: ");
            sb.append(i);
            return;
        }
        int g = this.availabilityHelper.checkAvailability(this.appContext);
        if (this.availabilityHelper.isResolvableError(g)) {
            this.availabilityHelper.showErrorNotification(this.appContext, g);
        }
    }
}
