/*
 * String preference wrapper over the owner's SharedPreferences. The first getValue reads the key
 * once and caches the result, including null. Later reads return the cache. setValue writes
 * through apply, which does not wait for the disk, and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefStringProperty {

    public final String key;

    public String cached;

    public boolean loaded;

    public final AnalyticsService owner;


    /**
     * The third argument is never used; the key must pass checkNotEmpty.
     */
    public PrefStringProperty(AnalyticsService analyticsService, String key, String ignored) {
        this.owner = analyticsService;
        Checks2.checkNotEmpty(key);
        this.key = key;
    }

    
    public final String getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.cached = this.owner.getPreferences().getString(this.key, null);
        }
        return this.cached;
    }

    
    /**
     * Does not set loaded, so a first getValue after this still rereads the preference.
     */
    public final void setValue(String value) {
        SharedPreferences.Editor edit = this.owner.getPreferences().edit();
        edit.putString(this.key, value);
        edit.apply();
        this.cached = value;
    }
}
