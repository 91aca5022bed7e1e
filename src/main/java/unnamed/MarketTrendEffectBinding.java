package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.market_trend_effect: the views its code touches. */
public final class MarketTrendEffectBinding implements ViewBinding {
    public final View rootView;

    public final View greenView;
    public final View redView;

    private MarketTrendEffectBinding(View rootView, View greenView, View redView) {
        this.rootView = rootView;
        this.greenView = greenView;
        this.redView = redView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketTrendEffectBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.market_trend_effect, parent);
        return bind(parent);
    }

    @NonNull
    public static MarketTrendEffectBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.greenView;
        View greenView = ViewBindings.findChildViewById(rootView, id);
        if (greenView == null) throw missing(rootView, id);
        id = R.id.redView;
        View redView = ViewBindings.findChildViewById(rootView, id);
        if (redView == null) throw missing(rootView, id);
        return new MarketTrendEffectBinding(rootView, greenView, redView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
