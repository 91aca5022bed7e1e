/*
 * Opens Flutter pages through FlutterBoost, starting the engine first if needed.
 * openRouteWhenReady checks FlutterEngineManager. It drops the request while the engine is
 * initializing, starts the engine through openWithEngine if it is not created or not attached, and
 * otherwise pushes the route at once. When initEngine reports the engine, onEngineReady posts the
 * push to the main looper 100 ms later. A null arguments map becomes an empty map, while a null
 * request code or unique id is simply left unset on the builder.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.com.torrovo.common.application.VauApplication;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class FlutterRouter {
    public static final FlutterRouter INSTANCE = new FlutterRouter();

    public final void pushRoute(String pageName, Map arguments, Integer requestCode, String uniqueId) {
        // An empty page name opens nothing.
        if (pageName.length() == 0) {
            return;
        }
        FlutterBoostRouteOptions.Builder builder = new FlutterBoostRouteOptions.Builder().pageName(pageName);
        if (arguments == null) {
            builder.arguments(MapsKt.emptyMap());
        } else {
            builder.arguments(arguments);
        }
        if (requestCode != null) {
            builder.requestCode(requestCode);
        }
        if (uniqueId != null) {
            builder.uniqueId(uniqueId);
        }
        FlutterBoost.instance().open(builder.build());
    }

    /**
     * Static bridge so the delayed runnable can call pushRoute on the singleton.
     */
    public static final void pushDelayedRoute(String pageName, Map arguments, Integer requestCode, String uniqueId) {
        INSTANCE.pushRoute(pageName, arguments, requestCode, uniqueId);
    }

    /**
     * The one-argument form callers use (no arguments, request code or unique id): opens the page once
     * the engine is ready.
     */
    public static void openWithEngine(String pageName) {
        // The mask 14 is 2|4|8, so arguments, request code and unique id all default to null.
        openRouteWhenReadyWithDefaults(INSTANCE, pageName, null, null, null, 14, null);
    }

    public final void openWithEngine(final String pageName, final Map arguments, final Integer requestCode, final String uniqueId) {
        FlutterEngineManager.INSTANCE.initEngine((Application) VauApplication.Companion.getInstance().getApplicationContext(),
                engine -> onEngineReady(pageName, arguments, requestCode, uniqueId, engine));
    }

    /**
     * Returns Unit because it serves as the callback given to initEngine.
     */
    public static final Unit onEngineReady(final String pageName, final Map arguments, final Integer requestCode, final String uniqueId, FlutterEngine engine) {
        // Give the freshly started engine a moment before opening the page
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                FlutterRouter.pushDelayedRoute(pageName, arguments, requestCode, uniqueId);
            }
        }, 100L);
        return Unit.INSTANCE;
    }

    /**
     * Each mask bit resets one parameter to null: 2 clears arguments, 4 clears the request code
     * and 8 clears the unique id. pageName is always passed as given.
     */
    public static void openRouteWhenReadyWithDefaults(FlutterRouter flutterRouter, String pageName, Map arguments, Integer requestCode, String uniqueId, int mask, Object marker) {
        if ((mask & 2) != 0) {
            arguments = null;
        }
        if ((mask & 4) != 0) {
            requestCode = null;
        }
        if ((mask & 8) != 0) {
            uniqueId = null;
        }
        flutterRouter.openRouteWhenReady(pageName, arguments, requestCode, uniqueId);
    }

    public final void openRouteWhenReady(String pageName, Map arguments, Integer requestCode, String uniqueId) {
        FlutterEngineManager engineManager = FlutterEngineManager.INSTANCE;
        // A request made while initialization is still running is dropped, not queued, so it opens
        // nothing.
        if (engineManager.isInitializing()) {
            return;
        }
        // An engine that is not created and one that is created but not attached both go through
        // initEngine and the delayed push.
        if (!engineManager.isEngineCreated()) {
            openWithEngine(pageName, arguments, requestCode, uniqueId);
        } else if (!engineManager.isEngineAttached()) {
            openWithEngine(pageName, arguments, requestCode, uniqueId);
        } else {
            pushRoute(pageName, arguments, requestCode, uniqueId);
        }
    }
}
