/*
 * Callback pair: connected with a Bundle, and suspended with an int cause.
 */
package unnamed;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}
