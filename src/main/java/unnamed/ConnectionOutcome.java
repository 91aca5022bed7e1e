/*
 * Holds a required ConnectionResult together with an int error code, both in final fields. The
 * constructor passes the result to Checks2.checkNotNull before storing either field.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionOutcome {
  public final int errorCode;
  public final ConnectionResult connectionResult;

  public ConnectionOutcome(ConnectionResult connectionResult, int errorCode) {
    Checks2.checkNotNull(connectionResult);
    this.connectionResult = connectionResult;
    this.errorCode = errorCode;
  }

  public final int getErrorCode() {
    return errorCode;
  }

  public final ConnectionResult getConnectionResult() {
    return connectionResult;
  }
}
