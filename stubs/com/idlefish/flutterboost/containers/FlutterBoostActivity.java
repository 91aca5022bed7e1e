// Stand-in for FlutterBoost's activity container: it attaches to the cached engine and shows the route's page name in a plain view (no Flutter UI renders).
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoostActivity extends Activity {
    public static final String DEFAULT_ENGINE_ID = "flutter_boost_default_engine";
    static final String EXTRA_ENGINE_ID = "cached_engine_id";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";
    static final String EXTRA_UNIQUE_ID = "unique_id";

    private FlutterEngine flutterEngine;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra(EXTRA_ENGINE_ID);
        flutterEngine = FlutterEngineCache.getInstance().get(engineId != null ? engineId : DEFAULT_ENGINE_ID);
        container = new FrameLayout(this);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setText(getUrl());
        container.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        if (flutterEngine != null) {
            flutterEngine.getRenderer().startRenderingToView(container);
        }
        onUpdateSystemUiOverlays();
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.getRenderer().stopRenderingToView();
        }
        super.onDestroy();
    }

    public void onUpdateSystemUiOverlays() {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_URL_PARAM);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<>();
    }

    public String getUniqueId() {
        return getIntent().getStringExtra(EXTRA_UNIQUE_ID);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private String engineId = DEFAULT_ENGINE_ID;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private String url;
        private HashMap<String, Object> urlParams;
        private String uniqueId;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            backgroundMode = mode;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            urlParams = params == null ? null : new HashMap<>(params);
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_ENGINE_ID, engineId)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, urlParams)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId);
        }
    }
}
