// Stand-in for FlutterBoost's entry point: set up once with the application, it opens a route in a FlutterBoostActivity.
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Intent;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private Application application;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** Starts the default engine (cached under FlutterBoostActivity.DEFAULT_ENGINE_ID) and hands it to the callback. */
    public void setup(Application application, Callback callback) {
        this.application = application;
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

    /** Opens the route's page in a new container; before setup there is no engine and nothing opens. */
    public void open(FlutterBoostRouteOptions options) {
        if (application == null) {
            return;
        }
        Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                .url(options.pageName())
                .urlParams(options.arguments())
                .uniqueId(options.uniqueId())
                .build(application)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
