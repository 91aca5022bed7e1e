package unnamed;

import android.net.ParseException;

import cn.com.torrovo.R;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public final class NetworkErrorMapper {
  public static final NetworkErrorMapper instance = new NetworkErrorMapper();

  /**
   * Maps a failure to an ApiException2 and may show a toast. An existing ApiException2 is returned
   * unchanged.
   */
  public final ApiException2 mapError(Throwable throwable) {
    if (throwable instanceof ApiException2) {
      ApiException2 exception = (ApiException2) throwable;
      String url = exception.getErrorUrl();
      // Login failures return with no toast.
      if (url != null && StringUtils3.contains(url, "trade/account/login", false, 2, (Object) null)) {
        return exception;
      }
      String errorUrl = exception.getErrorUrl();
      // login-with-account failures are also returned without a toast.
      if (errorUrl == null || !StringUtils3.contains(errorUrl, "account/login-with-account", false, 2, (Object) null)) {
        ToastUtils.showToast(AppContext.getContext().getString(R.string.slow_or_no_internet_connection));
      }
      return exception;
    } else if ((throwable instanceof HttpException)
        || (throwable instanceof ConnectException)
        || (throwable instanceof SocketTimeoutException)
        || (throwable instanceof IOException)) {
      Exception exception2 = (Exception) throwable;
      // Failures of the login requests map to code 669 without a toast
      if (StringUtils3.contains(exception2.toString(), "trade/account/login", false, 2, (Object) null)) {
        return new ApiException2("669", null, null, throwable, 6, null);
      }
      if (StringUtils3.contains(exception2.toString(), "account/login-with-account", false, 2, (Object) null)) {
        return new ApiException2("669", null, null, throwable, 6, null);
      }
      ToastUtils.showToast(AppContext.getContext().getString(R.string.slow_or_no_internet_connection));
      // All other network failures show the connection toast and carry a null code.
      return new ApiException2(null, null, null, throwable, 7, null);
    } else {
      // Parse failures get the data toast; every other throwable maps silently.
      if ((throwable instanceof JsonParseException)
          || (throwable instanceof JSONException)
          || (throwable instanceof ParseException)
          || (throwable instanceof MalformedJsonException)) {
        ToastUtils.showToast(AppContext.getContext().getString(R.string.data_exception_please_try_again_later));
      }
      return new ApiException2(null, null, null, throwable, 7, null);
    }
  }
}
