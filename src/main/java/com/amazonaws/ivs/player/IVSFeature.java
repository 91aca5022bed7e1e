/*
 * Base for player features that can be switched on or off, tuned from a remote device
 * configuration, and that report errors and analytics events to registered listeners. A feature
 * starts enabled unless it also implements Experimental. overrideWithPayload looks up the feature
 * key in a DeviceConfigPropertyHolder and filters that payload in native code against
 * getCriteriaForFeature. It then either applies the result through overrideWith or disables the
 * feature. Listener callbacks are posted to a Handler bound to the looper of the constructing
 * thread, and the nested IVSConfig uses a self-referencing generic so ConfigurationParser works on
 * the concrete config subclass.
 */
package com.amazonaws.ivs.player;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

abstract class IVSFeature<Config extends IVSFeature.IVSConfig<Config>> implements Configurable {
    boolean isEnabled = false;
    ErrorListener errorListener = null;
    EventListener eventListener = null;
    /**
     * Stays 0 unless a subclass assigns it; exposed only through getNativeHandle.
     */
    protected long nativeHandle = 0;
    private final Handler reporterHandler;
    final IVSConfig<Config> config;
    final String key;

    public IVSFeature(String featureKey, IVSConfig<Config> featureConfig) {
        // Experimental features start disabled and all others start enabled; overrideWithPayload
        // itself only ever clears this flag and never sets it.
        isEnabled = !( this instanceof Experimental);
        // Listener callbacks are posted to the creating thread's looper, or the main looper if it has none
        if (Looper.myLooper() != null) {
            reporterHandler = new Handler(Looper.myLooper());
        } else {
            reporterHandler = new Handler(Looper.getMainLooper());
        }
        key = featureKey;
        config = featureConfig;
    }

    public long getNativeHandle() {
        return this.nativeHandle;
    }

    /**
     * The default criteria are an empty JSON object; subclasses override this to restrict which
     * payloads apply to them.
     */
    public JSONObject getCriteriaForFeature() throws JSONException {
        return new JSONObject();
    };

    public JSONObject overrideWithPayload(DeviceConfigPropertyHolder propHolder) throws JSONException {
        // If there is no feature key, do nothing
        if (key.isEmpty()) return null;

        // Without a property holder the feature is disabled
        if (propHolder == null) {
            isEnabled = false;
            return null;
        }

        // If we have a valid payload, override
        JSONObject filteredPayload;
        JSONObject payload = propHolder.getJsonObjectValue(this.key);
        if (payload != null)  {
            JSONObject criteria = getCriteriaForFeature();
            // Payload and criteria cross into native code as JSON strings, and an empty returned
            // string means the payload did not match the criteria.
            String filtered = getJsonPayloadFromCriteria(payload.toString(), criteria.toString());
            if (!filtered.isEmpty()) {
                filteredPayload = new JSONObject(filtered);
            } else {
                // Payload filtered out by the criteria, the feature is disabled
                isEnabled = false;
                return null;
            }
        } else {
            // No payload for this key, the feature is disabled
            isEnabled = false;
            return null;
        }

        // Apply the filtered payload to this feature
        overrideWith(filteredPayload);
        // Returns the payload that was actually applied; every path that skips or disables the
        // feature returns null instead.
        return filteredPayload;
    };

    private native String getJsonPayloadFromCriteria(String sourceJson, String criteriaJson);

    /**
     * Only one listener of each kind is held, so a later registration replaces the earlier one.
     */
    public void registerErrorListener(final ErrorListener listener) {
        errorListener = listener;
    }

    public void registerEventListener(final EventListener listener) {
        eventListener = listener;
    }

    public void reportAnalyticsEvent(final Object event) {
        if (eventListener != null) {
            // Delivery is asynchronous: the listener receives the event on the handler's looper
            // after this method has returned.
            reporterHandler.post(() -> eventListener.onEvent(event));
        }
    }

    public void reportError(final RuntimeException error) {
        if (errorListener != null) {
            // Errors are routed only to onError; nothing here calls onRecoverableError.
            reporterHandler.post(() -> errorListener.onError(error));
        }
    }

    public abstract static class IVSConfig<Impl extends IVSConfig<Impl>> implements ConfigurationParser.Encodable {
        @Override
        public JSONObject toJson() throws JSONException {
            return ConfigurationParser.createJsonFromConfiguration(asImpl());
        }

        @Override
        public void updateWithJson(JSONObject json) throws JSONException {
            ConfigurationParser.updateConfigurationFromJson(json, asImpl());
        }

        /**
         * This unchecked cast holds only when a subclass names itself as Impl, as in class
         * FooConfig extends IVSConfig<FooConfig>.
         */
        public Impl asImpl() {
            return (Impl) this;
        }
    }

    public interface EventListener {
        void onEvent(Object event);
    }

    public interface ErrorListener {
        void onError(Exception error);
        void onRecoverableError(Exception error);
    }
}
