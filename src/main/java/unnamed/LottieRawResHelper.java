/*
 * Supplies the raw-resource ids of five tab animations and applies cached Lottie compositions to
 * views. Two id arrays are built through LazyFactory, each depending on whether the markets tab is
 * shown; preloadAll asks LottieCompositionFactory to load every id of the array chosen by
 * AppInfo.isLightTheme(), and setAnimationFor uses the same choice to decide whether to look the
 * id up in LottieCompositionCache. The cache is reached by reflection, with the Method objects and
 * cache instance kept in static fields once obtained.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.brand.config.R;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;

public final class LottieRawResHelper {
    public static Method instanceMethod;
    public static Method parseMethod;
    public static Object parserInstance;
    public static final LottieRawResHelper INSTANCE = new LottieRawResHelper();
    public static final Lazy rawIds = LazyFactory.create(() -> createRawIds());
    public static final Lazy dayRawIds = LazyFactory.create(() -> createDayRawIds());

    public static final int[] createDayRawIds() {
        int[] dayRawIds;
        // With the markets tab a markets animation sits second; without it a promo animation sits
        // fourth, so a position does not map to the same tab in both cases.
        if (StorageConfig.INSTANCE.showMarketsTab()) {
            dayRawIds = new int[]{R.raw.lottie_home_d, R.raw.lottie_markets_d, R.raw.lottie_trades_d, R.raw.lottie_discover_d, R.raw.lottie_profile_d};
        } else {
            dayRawIds = new int[]{R.raw.lottie_home_d, R.raw.lottie_trades_d, R.raw.lottie_discover_d, R.raw.lottie_promo_d, R.raw.lottie_profile_d};
        }
        return dayRawIds;
    }

    public static final int[] createRawIds() {
        int[] rawIds;
        if (StorageConfig.INSTANCE.showMarketsTab()) {
            rawIds = new int[]{R.raw.lottie_home, R.raw.lottie_markets, R.raw.lottie_trades, R.raw.lottie_discover, R.raw.lottie_profile};
        } else {
            rawIds = new int[]{R.raw.lottie_home, R.raw.lottie_trades, R.raw.lottie_discover, R.raw.lottie_promo, R.raw.lottie_profile};
        }
        return rawIds;
    }

    public static final int[] getDayRawIds() {
        return (int[]) dayRawIds.getValue();
    }

    public static final int[] getRawIds() {
        return (int[]) rawIds.getValue();
    }

    /**
     * True only when the night bits of uiMode equal UI_MODE_NIGHT_YES; an undefined night mode
     * counts as day.
     */
    public static final boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Returns the cached composition for rawRes in the current day or night mode, or null when the
     * cache has no entry, holds another type, or any reflective step throws.
     */
    public static final LottieComposition loadComposition(int rawRes) {
        String rawResKey = rawResKey(AppContext.get(), rawRes);
        Object composition = null;
        try {
            // Look up the cached composition reflectively: static instance getter, then lookup by key
            if (instanceMethod == null) {
                instanceMethod = LottieCompositionCache.class.getMethod("getInstance", (Class[]) null);
            }
            if (parseMethod == null) {
                parseMethod = LottieCompositionCache.class.getMethod("get", new Class[]{String.class});
            }
            if (parserInstance == null) {
                Method getInstanceMethod = instanceMethod;
                parserInstance = getInstanceMethod != null ? getInstanceMethod.invoke(null, new Object[0]) : null;
            }
            Method getMethod = parseMethod;
            Object cached = getMethod != null ? getMethod.invoke(parserInstance, new Object[]{rawResKey}) : null;
            if (cached instanceof LottieComposition) {
                composition = cached;
            }
            return (LottieComposition) composition;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: rawRes 7 in night mode gives rawRes_night_7, in day mode rawRes_day_7.
     */
    public static final String rawResKey(Context context, int rawRes) {
        String str;
        if (isNightMode(context)) {
            str = "_night_";
        } else {
            str = "_day_";
        }
        return "rawRes" + str + rawRes;
    }

    public static final void preloadAll() {
        int index = 0;
        // A light theme preloads the plain ids; any other theme preloads the _d ids.
        if (AppInfo.isLightTheme()) {
            int[] rawIds2 = getRawIds();
            int length = rawIds2.length;
            while (index < length) {
                LottieCompositionFactory.fromRawRes(AppContext.get(), rawIds2[index]);
                index++;
            }
            return;
        }
        int[] dayRawIds2 = getDayRawIds();
        int length2 = dayRawIds2.length;
        while (index < length2) {
            LottieCompositionFactory.fromRawRes(AppContext.get(), dayRawIds2[index]);
            index++;
        }
    }

    /**
     * Does nothing for a null view.
     */
    public static final void setAnimationFor(LottieAnimationView lottieAnimationView, int rawRes) {
        if (lottieAnimationView != null) {
            // Same theme choice as preloadAll, so only ids in the preloaded set are looked up in
            // the cache.
            int[] rawIds2 = AppInfo.isLightTheme() ? INSTANCE.getRawIds() : INSTANCE.getDayRawIds();
            if (!ArraysKt.contains(rawIds2, rawRes)) {
                lottieAnimationView.setAnimation(rawRes);
                return;
            }
            LottieComposition loadComposition = INSTANCE.loadComposition(rawRes);
            // A cache miss falls back to loading the resource by id.
            if (loadComposition != null) {
                lottieAnimationView.setComposition(loadComposition);
            } else {
                lottieAnimationView.setAnimation(rawRes);
            }
        }
    }
}
