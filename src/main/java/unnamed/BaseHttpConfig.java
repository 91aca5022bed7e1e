package unnamed;

import cn.com.torrovo.util.domain.data.DomainHttpType;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * How the app's HTTP clients and Retrofit instances are set up, per domain type of the service.
 */
public abstract class BaseHttpConfig {

    public abstract OkHttpClient.Builder configureOkHttp(OkHttpClient.Builder builder, DomainHttpType domainType);

    public abstract Retrofit.Builder configureRetrofit(Retrofit.Builder builder);
}
