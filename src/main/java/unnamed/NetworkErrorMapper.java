/*
 * Turns any failure from a network call into an ApiException. It decides whether to show a toast
 * from the failure's type and from login paths found in its URL or text. The shared instance is
 * the entry point.
 */
package unnamed;

import android.net.ParseException;

import cn.com.torrovo.R;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.HttpException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public final class NetworkErrorMapper {
  public static final NetworkErrorMapper instance = new NetworkErrorMapper();

  /**
   * Maps a failure to an ApiException and may show a toast. An existing ApiException is returned
   * unchanged.
   */
  public final ApiException mapError(Throwable throwable) {
    // For an existing ApiException, the toast is skipped when its error URL mentions either login
    // path; otherwise the connection message is shown.
    if (throwable instanceof ApiException) {
      ApiException exception = (ApiException) throwable;
      String url = exception.getErrorUrl();
      if (url != null && StringUtils3.contains(url, "trade/account/login")) {
        return exception;
      }
      String errorUrl = exception.getErrorUrl();
      if (errorUrl == null || !StringUtils3.contains(errorUrl, "account/login-with-account")) {
        ToastUtils.show(AppContext.getContext().getString(R.string.slow_or_no_internet_connection));
      }
      return exception;
    } else if ((throwable instanceof HttpException)
        || (throwable instanceof ConnectException)
        || (throwable instanceof SocketTimeoutException)
        || (throwable instanceof IOException)) {
      // Every matched type is an Exception, so the cast holds; the login check is made on its
      // toString text rather than on a URL.
      Exception networkException = (Exception) throwable;
      // Failures of the login requests map to code 669 without a toast
      if (StringUtils3.contains(networkException.toString(), "trade/account/login")) {
        return new ApiException("669", null, null, throwable);
      }
      if (StringUtils3.contains(networkException.toString(), "account/login-with-account")) {
        return new ApiException("669", null, null, throwable);
      }
      ToastUtils.show(AppContext.getContext().getString(R.string.slow_or_no_internet_connection));
      // Other network failures carry a null code and are shown with the connection toast.
      return new ApiException(null, null, null, throwable);
    } else {
      // These parse-error types get the data-exception toast; any other throwable is wrapped
      // silently with a null code.
      if ((throwable instanceof JsonParseException)
          || (throwable instanceof JSONException)
          || (throwable instanceof ParseException)
          || (throwable instanceof MalformedJsonException)) {
        ToastUtils.show(AppContext.getContext().getString(R.string.data_exception_please_try_again_later));
      }
      return new ApiException(null, null, null, throwable);
    }
  }
}
