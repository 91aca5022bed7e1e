/*
 * Decides whether it is currently night from the device's last known location and a sunrise
 * calculation, falling back to the clock. isNightTime returns the cached answer while its expiry
 * lies in the future. Otherwise getBestLastLocation queries the network and GPS providers, each
 * only when its permission check returns 0, and keeps the newer fix. With a location, updateCache
 * runs the calculator for yesterday, today and tomorrow and stores a flag and a new expiry.
 * Without a location the hour decides and nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.PermissionChecker;

import java.util.Calendar;

public class LocationHelper {
    public final Context context;
    public static LocationHelper instance;
    public final LocationManager locationManager;
    /**
     * The cache starts with expiryTime 0, so the first isNightTime call always recomputes.
     */
    public final NightCache cache = new NightCache();

    public static class NightCache {
        public boolean nightMode;
        public long expiryTime;
    }

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            // The shared helper keeps the application context, not the caller's.
            Context applicationContext = context.getApplicationContext();
            instance = new LocationHelper(applicationContext, (LocationManager) applicationContext.getSystemService("location"));
        }
        return instance;
    }

    public final Location getBestLastLocation() {
        Location locationB = null;
        Location providerLocation = PermissionChecker.b(this.context, "android.permission.ACCESS_COARSE_LOCATION") == 0 ? getProviderLocation("network") : null;
        if (PermissionChecker.b(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            locationB = getProviderLocation("gps");
        }
        // If both fixes are null, the result is null, and if only one exists, that one is
        // returned. Otherwise the newer getTime wins and ties go to the network fix, so gps at
        // 1000 and network at 1000 returns network.
        if (locationB == null || providerLocation == null) {
            return locationB != null ? locationB : providerLocation;
        }
        return locationB.getTime() > providerLocation.getTime() ? locationB : providerLocation;
    }

    public final Location getProviderLocation(String str) {
        try {
            // A disabled provider, or any exception from either call, yields null.
            if (this.locationManager.isProviderEnabled(str)) {
                return this.locationManager.getLastKnownLocation(str);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public boolean isNightTime() {
        NightCache nightCache = this.cache;
        if (isCacheValid()) {
            return nightCache.nightMode;
        }
        Location bestLastLocation = getBestLastLocation();
        if (bestLastLocation != null) {
            updateCache(bestLastLocation);
            return nightCache.nightMode;
        }
        // Without a location, 22:00 to 06:00 counts as night.
        int i = Calendar.getInstance().get(11);
        // For example, hour 5 counts as night, hour 6 as day and hour 22 as night.
        return i < 6 || i >= 22;
    }

    public final boolean isCacheValid() {
        return this.cache.expiryTime > System.currentTimeMillis();
    }

    public final void updateCache(Location location) {
        NightCache nightCache = this.cache;
        long jCurrentTimeMillis = System.currentTimeMillis();
        SunriseCalculator sunriseCalculator = SunriseCalculator.getInstance();
        sunriseCalculator.calculate(jCurrentTimeMillis - 86400000L, location.getLatitude(), location.getLongitude());
        // The calculator is a shared instance whose result fields each calculate call replaces.
        // Each field is therefore read right after the call for the day it belongs to.
        sunriseCalculator.calculate(jCurrentTimeMillis, location.getLatitude(), location.getLongitude());
        boolean z = sunriseCalculator.polarState == 1;
        long jSunsetTime = sunriseCalculator.sunsetTime;
        long jSunriseTime = sunriseCalculator.sunriseTime;
        sunriseCalculator.calculate(jCurrentTimeMillis + 86400000L, location.getLatitude(), location.getLongitude());
        // Tomorrow's sunrise is needed only when the current time is already past today's sunset.
        long jSunriseTime2 = sunriseCalculator.sunriseTime;
        // The result stays valid until a minute after the next change, or for 12 hours when no times are known.
        long jMillis = jSunsetTime != -1 && jSunriseTime != -1 ? (jCurrentTimeMillis > jSunsetTime ? jSunriseTime2 : jCurrentTimeMillis > jSunriseTime ? jSunsetTime : jSunriseTime) + 60000L : jCurrentTimeMillis + 43200000L;
        // Night is recorded as true only when the calculator's polarState equals 1.
        nightCache.nightMode = z;
        nightCache.expiryTime = jMillis;
    }
}
