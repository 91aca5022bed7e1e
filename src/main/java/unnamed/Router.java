/*
 * Routes URL requests to registered targets. init stores the application context and a global
 * fallback and builds the static route table from the loaded routes. route and checkRoute
 * normalise the request URL with transformUrl, look up its RouteMeta, attach it to the request and
 * run the collected interceptors through an InterceptorChain starting at index 0. Failures become
 * code-400 responses from badRequest, and the request's after-callback runs in a finally block on
 * every path. State is static and shared, so init must run first; until then findRouteMeta returns
 * null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.quavalor.hrouter.interceptor.InterceptorChain;
import com.quavalor.hrouter.interceptor.RouterRequest;
import com.quavalor.hrouter.interceptor.RouterResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Router {

    // 路由表
    public static Map<String, RouteMeta> routes = null;
    // 应用上下文
    public static Context appContext;

    /**
     * Global fallback set by init; checkRoute runs it only when a route is missing, the request
     * has no failure callback and no fallback URL is configured.
     */
    public static Function0<Unit> fallbackAction = null;

    public static final Router INSTANCE = new Router();


    /**
     * Each call replaces the route table, context and fallback, so a second init discards the
     * earlier ones.
     */
    public final void init(Context context, Function0<Unit> fallbackAction) {
        // 缓存应用上下文
        this.appContext = context.getApplicationContext();
        // 缓存失败回调
        Router.fallbackAction = fallbackAction;
        // 初始化路由表
        routes = RouterConfig.INSTANCE.prepareRoutes(RouteLoader.INSTANCE.load(context));
        AppLogger.INSTANCE.debug("Hrouter routes: " + routes);
    }


    public final Context getContext() {
        return appContext;
    }

    /**
     * Keys are matched exactly; route and checkRoute pass the output of transformUrl, whose scheme
     * and host are lowercased.
     */
    public final RouteMeta findRouteMeta(String url) {
        if (routes != null)
            return routes.get(url);
        return null;
    }

    /**
     * Variant of route with fallbacks: an empty or unknown URL goes first to the request's failure
     * callback, otherwise to the fallback URL from DefaultRoute, and only then to the global
     * fallback or a toast. Interceptors are always collected for RouteType.ACTIVITY, not for the
     * route's own type.
     */
    public final RouterResponse checkRoute(RouterRequest request) {
        try {
            String currentUrl = transformUrl(request.getUrl());
            // With a failure callback an empty URL ends here with 400; without one, a non-empty
            // fallback URL replaces it and is used as stored, without transformUrl.
            if (currentUrl.length() == 0) {
                if (request.getOnFailureFunction$hrouter_api_release() != null){//有失败回调时，直接返回失败结果，不执行路由
                    Function0<Unit> onFailureFunction = request.getOnFailureFunction$hrouter_api_release();
                    if (onFailureFunction != null){
                        onFailureFunction.invoke();
                    }
                    return badRequest("Invalid checkUrl: " + currentUrl);
                }else {
                    if (DefaultRoute.INSTANCE.getFallbackUrl().length()> 0) {//定义了降级，但是loadPath为空，直接走降级
                        currentUrl = DefaultRoute.INSTANCE.getFallbackUrl();
                    }
                }
            }

            // An empty URL that reaches here without a fallback URL is looked up as the empty
            // string and, unless the table has such a key, goes to the not-found handling below.
            RouteMeta routeMeta = findRouteMeta(currentUrl);
            AppLogger.INSTANCE.debug("HRouter checkUrl: " + currentUrl + ", routeMeta: " + routeMeta);
            if (routeMeta == null) {
                /**
                 * 1、当有失败回调的时候，直接走失败回调
                 * 2、当没有失败回调的时候，走降级的逻辑
                 * 3、如果没有降级，执行全局失败回调，没有则提示跳转失败
                 */
                if (request.getOnFailureFunction$hrouter_api_release() != null) {
                    Function0<Unit> onFailureFunction = request.getOnFailureFunction$hrouter_api_release();
                    if (onFailureFunction != null){
                        onFailureFunction.invoke();
                    }
                } else {
                    if (DefaultRoute.INSTANCE.getFallbackUrl().length() > 0) {//定义了降级，直接走降级
                        // The fallback URL is normalised and looked up once; if it is also
                        // unregistered, no further fallback runs and the check below returns 400.
                        currentUrl = transformUrl(DefaultRoute.INSTANCE.getFallbackUrl());
                        routeMeta = findRouteMeta(currentUrl);
                    } else {
                        Function0<Unit> fallback = fallbackAction;
                        if (fallback != null) {
                            if (fallback != null){
                                fallback.invoke();
                            }
                        } else {
                            // Last resort when the request has no failure callback and there is
                            // neither a fallback URL nor a global fallback: a short toast on the
                            // request's context, followed by a 400 from the check below.
                            Toast.makeText(request.getContext(), "跳转失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // routeMeta is still null here after the failure callback or global fallback has
                // run; the caller gets 400 naming the unresolved URL.
                if (routeMeta == null) {
                    return badRequest("Route not found: " + currentUrl);
                }
            }

            request.setRouteMeta$hrouter_api_release_2(routeMeta);
            // 收集拦截器
            List<PrioritizedInterceptor> interceptors = this.collectInterceptors(request, RouteType.ACTIVITY);
            AppLogger.INSTANCE.info("interceptors: " + interceptors);
            return new InterceptorChain(interceptors, request, 0).proceed(request);
        } catch (Exception e) {
            // 防御式编程, 不管中间哪里出现问题, 均提供安全的badRequest类型的返回结果
            AppLogger.INSTANCE.error("HRouter error: " + e.getMessage());
            return badRequest("Exception occurred: " + e.getMessage());
        } finally {
            // Runs on every exit from the try, including the early returns and caught exceptions,
            // so the after-callback fires whether routing succeeded or not.
            Function0<Unit> onDoAfterFunction = request.getDoAfterFunction$hrouter_api_release();
            if (onDoAfterFunction != null){
                onDoAfterFunction.invoke();
            }
        }

    }

    /**
     * Strict routing: an empty or unregistered URL runs the request's failure callback if set and
     * returns 400, with no fallback URL or global fallback. Interceptors are collected for the
     * route's own type. A scheme mismatch throws inside transformUrl and comes back as an
     * exception 400.
     */
    public final RouterResponse route(RouterRequest request) {
        try {
            String currentUrl = this.transformUrl(request.getUrl());
            if (currentUrl.length() == 0) {
                Function0<Unit> onFailureFunction = request.getOnFailureFunction$hrouter_api_release();
                if (onFailureFunction != null) {
                    onFailureFunction.invoke();
                }
                // 无效的路由地址
                return this.badRequest("HRouter getInstance failure: Invalid route url: " + currentUrl);
            } else {
                RouteMeta currentRouteMeta = this.findRouteMeta(currentUrl);
                if (currentRouteMeta == null) {
                    Function0<Unit> onFailureFunction = request.getOnFailureFunction$hrouter_api_release();
                    if (onFailureFunction != null) {
                        onFailureFunction.invoke();
                    }

                    // 未找到对应的路由
                    return badRequest("HRouter getInstance failure: routeMeta is null, url: " + currentUrl);
                } else {
                    request.setRouteMeta$hrouter_api_release_2(currentRouteMeta);
                    // 收集拦截器
                    List<PrioritizedInterceptor> interceptors = this.collectInterceptors(request, currentRouteMeta.getRouteType());
                    AppLogger.INSTANCE.info("interceptors: " + interceptors);
                    return new InterceptorChain(interceptors, request, 0).proceed(request);
                }
            }
        } catch (Exception e) {
            // 防御式编程, 不管中间哪里出现问题, 均提供安全的badRequest类型的返回结果
            AppLogger.INSTANCE.error("HRouter error: " + e.getMessage());
            return this.badRequest("Exception occurred: " + e.getMessage());
        } finally {
            // 执行后处理函数
            Function0<Unit> onDoAfterFunction = request.getDoAfterFunction$hrouter_api_release();
            if (onDoAfterFunction != null) {
                onDoAfterFunction.invoke();
            }
        }
    }

    /**
     * Every failure response from this class is built here with code 400 and the given message.
     */
    public final RouterResponse badRequest(String message) {
        return (new RouterResponse.ResponseBuilder()).setCode(400).setMessage(message).build();
    }


    // 收集指定路由和请求下的拦截器
    public final List<PrioritizedInterceptor> collectInterceptors(RouterRequest request, RouteType routeType) {
        List<PrioritizedInterceptor> interceptors = new ArrayList<>();
        if (request.getWithoutInterceptor$hrouter_api_release()) {
            // 如果withoutInterceptors=true, 则只执行当前post执行的拦截器
            Queue<PrioritizedInterceptor> postQueue =
                    InterceptorRegistry.INSTANCE.getPostInterceptors(request, routeType);
            while (postQueue != null && !postQueue.isEmpty()) {
                interceptors.add(postQueue.poll());
            }
        } else {
            // 否则: 执行 全局拦截器 + 路由级别的pre拦截器 + 路由级别的post拦截器
            InterceptorRegistry instance = InterceptorRegistry.INSTANCE;

            Iterable<PrioritizedInterceptor> globalInterceptors = instance.getGlobalInterceptors(request);
            Iterable<PrioritizedInterceptor> preInterceptors = instance.getPreInterceptors(request, routeType);
            Iterable<PrioritizedInterceptor> postInterceptors = instance.getPostInterceptors(request, routeType);
            if (globalInterceptors != null) {
                Iterator<PrioritizedInterceptor> iterator = globalInterceptors.iterator();
                while (iterator.hasNext()) {
                    interceptors.add(iterator.next());
                }
            }
            if (preInterceptors != null) {
                Iterator<PrioritizedInterceptor> iterator = preInterceptors.iterator();
                while (iterator.hasNext()) {
                    interceptors.add(iterator.next());
                }
            }
            if (postInterceptors != null) {
                Iterator<PrioritizedInterceptor> iterator = postInterceptors.iterator();
                while (iterator.hasNext()) {
                    interceptors.add(iterator.next());
                }
            }
        }
        return interceptors;
    }

    // 对url进行转换, 空url原样返回, url有问题时抛出异常
    public final String transformUrl(String inputUrl) throws Exception {
        AppLogger.INSTANCE.debug("HRouter transformUrl: " + inputUrl);
        if (inputUrl.length() == 0) {
            return inputUrl;
        } else {
            String finalUrl;
            if (inputUrl.startsWith("/")) {
                finalUrl = RouterConfig.INSTANCE.getScheme() + ":/" + inputUrl;
            } else {
                Uri inputUri = Uri.parse(inputUrl);
                CharSequence scheme = inputUri.getScheme();

                if (scheme != null && scheme.length() == 0) {
                    finalUrl = RouterConfig.INSTANCE.getScheme() + "://" + inputUrl;
                } else {
                    Uri inputUri1 = Uri.parse(inputUrl);
                    if (inputUri1.getScheme() != null && inputUri1.getScheme().toLowerCase(Locale.ROOT).equals(RouterConfig.INSTANCE.getScheme().toLowerCase(Locale.ROOT))) {
                        finalUrl = inputUrl;
                    } else {
                        Uri inputUri2 = Uri.parse(inputUrl);
                        if (inputUri2.getScheme() != null && !inputUri2.getScheme().toLowerCase(Locale.ROOT).equals(RouterConfig.INSTANCE.getScheme().toLowerCase(Locale.ROOT))) {
                            throw new Exception("Invalid route url, scheme not match; Router scheme = " + RouterConfig.INSTANCE.getScheme() + "; url = " + inputUrl);
                        }

                        finalUrl = "";
                    }
                }
            }

            if (finalUrl != null && finalUrl.length() != 0) {
                Uri uri = Uri.parse(finalUrl);
                String scheme = uri.getScheme();
                String scheme2 = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                String host = uri.getHost();
                return scheme2 + "://" + (host != null ? host.toLowerCase(Locale.ROOT) : null) + uri.getPath();
            } else {
                throw new Exception("Invalid route url, result is null; url = " + inputUrl);
            }
        }
    }


}
