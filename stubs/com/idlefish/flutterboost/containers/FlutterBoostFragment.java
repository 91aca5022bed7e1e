// Stand-in for FlutterBoost's fragment container: a plain view attached to the cached engine (no Flutter UI renders).
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoostFragment extends Fragment {
    private FlutterEngine flutterEngine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        flutterEngine = FlutterEngineCache.getInstance().get(FlutterBoostActivity.DEFAULT_ENGINE_ID);
        if (flutterEngine != null) {
            flutterEngine.getRenderer().startRenderingToView(root);
        }
        onUpdateSystemUiOverlays();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (flutterEngine != null) {
            flutterEngine.getRenderer().stopRenderingToView();
        }
        super.onDestroyView();
    }

    public void onUpdateSystemUiOverlays() {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
