/*
 * Builds sign-in API clients. buildClient casts the untyped options object to GoogleSignInOptions
 * and passes it, with the context, looper, config and both callbacks, into a new SignInApiClient;
 * any other object type fails the cast. getImpliedScopes returns an empty list for null options
 * and otherwise the list from R0() on those options.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

public final class SignInClientBuilder extends ApiDefinition.ClientBuilder {

  @Override
  public final ApiDefinition.Client buildClient(Context context, Looper looper, ClientConfig clientConfig, Object obj,
                             GoogleApiClientRegistry.PendingCallback pendingCallback, GoogleApiClientRegistry.ConnectionFailedListener connectionFailedListener) {
    GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
    return new SignInApiClient(context, looper, clientConfig, googleSignInOptions, pendingCallback, connectionFailedListener);
  }

  @Override
  public final List getImpliedScopes(Object obj) {
    GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
    return googleSignInOptions == null ? Collections.emptyList() : googleSignInOptions.R0();
  }
}
