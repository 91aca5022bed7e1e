/*
 * Prepares the OkHttp and Retrofit builders for the app's HTTP clients. OkHttp gets the app
 * interceptors in a fixed order, plus body logging and optional extra interceptors in debug
 * builds. Each call also installs a fresh dispatcher from INSTANCE backed by its own thread pool,
 * the domain DNS and 60-second connect, read and write timeouts. Retrofit gets a Gson converter
 * with the K-line type adapter.
 */
package unnamed;

import cn.com.torrovo.common.http.HttpCodeInterceptor;
import cn.com.torrovo.util.GsonUtil;
import cn.com.torrovo.util.domain.data.DomainHttpType;

import com.github.zaldavex.kchartlib.helper.bean.KLineEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OkHttp 配置实现类
 */
public final class OkHttpConfig extends BaseHttpConfig {

    public static final OkHttpConfig INSTANCE = new OkHttpConfig();

    /**
     * 配置OkHttp客户端
     *
     * @param builder    OkHttp构建器
     * @param domainType 域名类型
     */
    @Override
    public OkHttpClient.Builder configureOkHttp(OkHttpClient.Builder builder, DomainHttpType domainType) {
        // Application interceptors run in the order added, so this order decides which one sees
        // the request first and the response last.
        builder.addInterceptor(new NetworkInterceptor());
        builder.addInterceptor(new DomainInterceptor(domainType));
        builder.addInterceptor(new HttpCodeInterceptor());
        builder.addInterceptor(new DomainRequestInterceptor(domainType));
        builder.addInterceptor(new CommonRequestInterceptor());
        if (DebugFlags.isDebug) {
            // 添加HTTP日志拦截器
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(OkHttpConfig::logOkHttp);
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);

            Interceptor devInterceptor = DevInterceptorProvider.INSTANCE.createInterceptor();
            // Either provider may return null; only a non-null interceptor is added.
            if (devInterceptor != null) {
                builder.addInterceptor(devInterceptor);
            }
            Interceptor shopInterceptor = InterceptorProvider.getInstance().createInterceptor();
            if (shopInterceptor != null) {
                builder.addInterceptor(shopInterceptor);
            }

        }
        // 配置调度器
        builder.dispatcher(INSTANCE.createDispatcher());
        // 配置DNS解析器
        builder.dns(DomainDnsProvider.getDns());
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        return builder;
    }

    public static void logOkHttp(String message) {
        Logger8.logTagged("okhttp", message);
    }

    /**
     * 配置Retrofit构建器
     *
     * @param builder Retrofit构建器
     */
    @Override
    public Retrofit.Builder configureRetrofit(Retrofit.Builder builder) {
        // 配置Gson转换器
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(KLineEntity.class, new GsonUtil.KlineEntityTypeAdapter())
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .create();

        // With LONG_OR_DOUBLE, a number read into an Object field becomes a Long when it parses as
        // one and a Double otherwise, instead of Gson's default Double.
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        return builder;
    }

    /**
     * 创建调度器
     *
     * @return Dispatcher实例
     */
    public final Dispatcher createDispatcher() {
        // At most 64 calls run at once, and 5 per host. Further calls wait in the dispatcher's
        // queue.
        Dispatcher dispatcher = new Dispatcher(createExecutorService());

        // 最大请求数
        dispatcher.setMaxRequests(64);

        // 每个主机最大请求数
        dispatcher.setMaxRequestsPerHost(5);

        return dispatcher;
    }

    /**
     * 创建线程池
     *
     * @return ExecutorService实例
     */
    public final ExecutorService createExecutorService() {
        // With no core threads, an unbounded maximum and a SynchronousQueue, each task goes
        // straight to an idle thread or a new one. Threads die after 60 idle seconds, and the
        // dispatcher limits keep the count down.
        return new ThreadPoolExecutor(
                0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new OkHttpThreadFactory()
        );
    }

    /**
     * 自定义线程工厂
     */
    public static final class OkHttpThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            // Any Throwable from the task is logged with its message and not rethrown, so the
            // thread ends normally. Every thread gets the same name.
            return new Thread(() -> {
                try {
                    r.run();
                } catch (Throwable throwable) {
                    Logger8.logError("Exception in OkHttp thread: " + throwable.getMessage());
                }
            }, "Custom OkHttp Dispatcher");
        }
    }
}
