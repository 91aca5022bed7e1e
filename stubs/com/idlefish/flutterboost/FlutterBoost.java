// Stand-in for FlutterBoost's entry point: set up once with the application and the app's delegate, it hands each route it opens to the delegate.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private FlutterBoostDelegate delegate;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** Starts the default engine (cached under FlutterBoostActivity.DEFAULT_ENGINE_ID) and hands it to the callback. */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        FlutterEngineCache cache = FlutterEngineCache.getInstance();
        FlutterEngine engine = cache.get(FlutterBoostActivity.DEFAULT_ENGINE_ID);
        if (engine == null) {
            engine = new FlutterEngine(application);
            cache.put(FlutterBoostActivity.DEFAULT_ENGINE_ID, engine);
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(FlutterBoostActivity.DEFAULT_ENGINE_ID);
    }

    /** Hands the route to the app's delegate, which opens its page; before setup there is no delegate and nothing opens. */
    public void open(FlutterBoostRouteOptions options) {
        if (delegate == null) {
            return;
        }
        delegate.pushFlutterRoute(options);
    }
}
