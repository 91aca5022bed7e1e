package unnamed;

import android.content.Context;

import com.google.firebase.perf.config.RemoteConfigManager;

/** Provider of remote configs and flags. */
public class ConfigProvider {

  public static final PerfLogger logger = PerfLogger.getInstance();

  /**
   * Written only inside the synchronized getInstance; volatile makes the published instance
   * visible to threads that read the field directly.
   */
  public static volatile ConfigProvider instance;
  public final RemoteConfigManager remoteConfigManager;
  public LocalConfigSource localConfig;
  public DeviceCache deviceCache;

  public ConfigProvider(
      RemoteConfigManager remoteConfigManager, LocalConfigSource localConfig, DeviceCache deviceCache) {
    // Null arguments fall back to the shared singletons and a fresh LocalConfigSource, so
    // getInstance can pass all nulls while callers can still inject their own.
    this.remoteConfigManager = remoteConfigManager == null ? RemoteConfigManager.getInstance() : remoteConfigManager;
    this.localConfig = localConfig == null ? new LocalConfigSource() : localConfig;
    this.deviceCache = deviceCache == null ? DeviceCache.getInstance() : deviceCache;
  }

  /**
   * Synchronized so concurrent first calls create exactly one instance. Later calls return that
   * instance unchanged.
   */
  public static synchronized ConfigProvider getInstance() {
    if (instance == null) {
      instance = new ConfigProvider(null, null, null);
    }
    return instance;
  }

    /**
   * Initialize the {@link ConfigProvider} with the given {@link Context}.
   *
   * <p>Internally this method initializes Android-dependent dependencies like {@link PerfLogger}
   * and {@link DeviceCache}.
   */
  public void initialize(Context context) {
    // The logger receives the application context, while deviceCache gets the context exactly as
    // passed in.
    logger.setContext(ContextHelper.getApplicationContext(context));
    deviceCache.initialize(context);
  }

  /** Sets the local configuration source. */
  public void setLocalConfig(LocalConfigSource localConfig) {
    this.localConfig = localConfig;
  }

  /** Returns the URL from remote config, the cache or the default. */
  public String getConfigUrl() {
    // Order: the default when BuildSettings.DEFAULT_ONLY is set, otherwise a valid remote value
    // (which is then cached), then the cached string, then the default.
    UrlFlag uploadUrlFlag = UrlFlag.getInstance();
    if (BuildSettings.DEFAULT_ONLY) {
      return uploadUrlFlag.getDefaultValue();
    }
    String remoteKey = uploadUrlFlag.getRemoteKey();
    // -1 stands for no remote value, both when the flag has no remote key and as the fallback of
    // the remote read. UrlFlag.isValid decides whether it counts.
    long remoteUrlAsLong = -1L;
    if (remoteKey != null) {
      // Read the remote URL; it is cached below if valid
      remoteUrlAsLong = remoteConfigManager.getRemoteConfigValueOrDefault(remoteKey, -1L);
    }
    String cacheKey = uploadUrlFlag.getCacheKey();
    if (UrlFlag.isValid(remoteUrlAsLong)) {
      String remoteUrl = UrlFlag.toUrl(remoteUrlAsLong);
      // A valid number that toUrl cannot turn into a URL is neither cached nor returned, so the
      // cache and then the default are tried next.
      if (remoteUrl != null) {
        deviceCache.putString(cacheKey, remoteUrl);
        return remoteUrl;
      }
    }
    // Return cached value if valid. Otherwise, return default
    CacheResult cachedUploadUrlResult = readCachedString(uploadUrlFlag);
    if (cachedUploadUrlResult.isPresent()) {
      return (String) cachedUploadUrlResult.getValue();
    }
    return uploadUrlFlag.getDefaultValue();
  }

  /**
   * Returns whether the feature is Fully enabled or not.
   *
   * <p>Process:
   *
   * <ol>
   *   <li>If RemoteEnable flag exists locally/Cached:
   *       <ol>
   *         <li>If it's false, return false.
   *         <li>Else, return FullyEnabled.
   *       </ol>
   *   <li>If RemoteEnable do not exists, return FullyEnabled.
   * </ol>
   */
  public boolean isInstrumentationEnabled() {
    // Only an explicit false disables. Null, meaning neither a cached nor a local value exists,
    // defers to isFullyEnabled.
    Boolean remoteEnable = isRemoteEnabled();
    if (remoteEnable != null && !remoteEnable.booleanValue()) {
      return false;
    }
    return isFullyEnabled();
  }

  /**
   * Order is local, remote, cache, default. Unlike getEventLimit, zero is rejected here, so a
   * limit of 0 from any source falls through to the next one.
   */
  public long getTraceEventLimit() {
    TraceEventLimitFlag limitFlag = TraceEventLimitFlag.getInstance();
    // Check for local limit
    CacheResult localResult = readLocalLong(limitFlag);
    // Local values win but are never written to the cache.
    if (localResult.isPresent() && isPositiveCount((Long) localResult.getValue())) return (Long) localResult.getValue();
    // Check for remote current limit
    CacheResult remoteResult = readRemoteLong(limitFlag);
    if (remoteResult.isPresent() && isPositiveCount((Long) remoteResult.getValue())) {
      // Caching the remote value lets later calls use it when remote config no longer supplies the
      // key.
      deviceCache.putLong(limitFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached previous limit
    CacheResult cacheResult = readCachedLong(limitFlag);
    if (cacheResult.isPresent() && isPositiveCount((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return current default limit
    return limitFlag.getDefaultValue();
  }

  /** Returns the current event limit. */
  public long getEventLimit() {
    // This limit has no local source and accepts zero as a valid count.
    EventLimitFlag eventLimitFlag = EventLimitFlag.getInstance();
    // Check for remote current value
    CacheResult remoteResult = readRemoteLong(eventLimitFlag);
    if (remoteResult.isPresent() && isValidCount((Long) remoteResult.getValue())) {
      deviceCache.putLong(eventLimitFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached previous value
    CacheResult cacheResult = readCachedLong(eventLimitFlag);
    if (cacheResult.isPresent() && isValidCount((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return current default value
    return eventLimitFlag.getDefaultValue();
  }

  /** Returns the current limit for Network events. */
  public long getNetworkEventLimit() {
    // Validated with isValidTimeout, so any value of zero or more passes.
    NetworkEventLimitFlag networkLimitFlag = NetworkEventLimitFlag.getInstance();
    // Check for local current limit
    CacheResult localResult = readLocalLong(networkLimitFlag);
    if (localResult.isPresent() && isValidTimeout((Long) localResult.getValue())) return (Long) localResult.getValue();
    // Check for remote current limit
    CacheResult remoteResult = readRemoteLong(networkLimitFlag);
    if (remoteResult.isPresent() && isValidTimeout((Long) remoteResult.getValue())) {
      deviceCache.putLong(networkLimitFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached previous limit
    CacheResult cacheResult = readCachedLong(networkLimitFlag);
    if (cacheResult.isPresent() && isValidTimeout((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return current default limit
    return networkLimitFlag.getDefaultValue();
  }

  /** Returns the current session timeout. */
  public long getSessionTimeout() {
    SessionTimeoutFlag sessionTimeoutFlag = SessionTimeoutFlag.getInstance();
    // Check for local timeout
    CacheResult localResult = readLocalLong(sessionTimeoutFlag);
    if (localResult.isPresent() && isValidTimeout((Long) localResult.getValue())) return (Long) localResult.getValue();
    // Check for remote current timeout
    CacheResult remoteResult = readRemoteLong(sessionTimeoutFlag);
    if (remoteResult.isPresent() && isValidTimeout((Long) remoteResult.getValue())) {
      deviceCache.putLong(sessionTimeoutFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached previous timeout
    CacheResult cacheResult = readCachedLong(sessionTimeoutFlag);
    if (cacheResult.isPresent() && isValidTimeout((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return default timeout
    if (remoteConfigManager.isLastFetchFailed()) return sessionTimeoutFlag.getFailureDefault();
    return sessionTimeoutFlag.getDefaultValue();
  }

  public long getTraceTimeout() {
    TraceTimeoutFlag timeoutFlag = TraceTimeoutFlag.getInstance();
    // Check for local timeout
    CacheResult localResult = readLocalLong(timeoutFlag);
    if (localResult.isPresent() && isValidTimeout((Long) localResult.getValue())) return (Long) localResult.getValue();
    // Check for remote timeout
    CacheResult remoteResult = readRemoteLong(timeoutFlag);
    if (remoteResult.isPresent() && isValidTimeout((Long) remoteResult.getValue())) {
      deviceCache.putLong(timeoutFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached previous timeout
    CacheResult cacheResult = readCachedLong(timeoutFlag);
    if (cacheResult.isPresent() && isValidTimeout((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return default timeout
    return timeoutFlag.getDefaultValue();
  }

  public long getNetworkTimeout() {
    NetworkTimeoutFlag timeoutFlag = NetworkTimeoutFlag.getInstance();
    // Check for local timeout
    CacheResult localResult = readLocalLong(timeoutFlag);
    if (localResult.isPresent() && isValidTimeout((Long) localResult.getValue())) return (Long) localResult.getValue();
    // Check for remote timeout
    CacheResult remoteResult = readRemoteLong(timeoutFlag);
    if (remoteResult.isPresent() && isValidTimeout((Long) remoteResult.getValue())) {
      deviceCache.putLong(timeoutFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached previous timeout
    CacheResult cacheResult = readCachedLong(timeoutFlag);
    if (cacheResult.isPresent() && isValidTimeout((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return default timeout
    if (remoteConfigManager.isLastFetchFailed()) return timeoutFlag.getFailureDefault();
    return timeoutFlag.getDefaultValue();
  }

  /** Returns the current trace sampling rate. */
  public double getTraceSamplingRate() {
    TraceSamplingFlag samplingFlag = TraceSamplingFlag.getInstance();
    CacheResult localResult = readLocalDouble(samplingFlag);
    if (localResult.isPresent()) {
      // The local value is a percentage, while remote and cached values are fractions. 25 becomes
      // 0.25, but 150 becomes 1.5, fails isValidRate and falls through to remote.
      double samplingLocaly = (Double) localResult.getValue() / 100; // Local config gives percentage.
      if (isValidRate(samplingLocaly)) {
        return samplingLocaly;
      }
    }

    CacheResult remoteResult = readRemoteDouble(samplingFlag);
    if (remoteResult.isPresent() && isValidRate((Double) remoteResult.getValue())) {
      deviceCache.putDouble(samplingFlag.getCacheKey(), (Double) remoteResult.getValue());
      return (Double) remoteResult.getValue();
    }
    CacheResult cacheResult = readCachedDouble(samplingFlag);
    if (cacheResult.isPresent() && isValidRate((Double) cacheResult.getValue())) return (Double) cacheResult.getValue();
    return samplingFlag.getDefaultValue();
  }

  /** Returns the current event sampling rate; falls back to the failure default after a failed fetch. */
  public double getEventSamplingRate() {
    EventSamplingFlag samplingFlag = EventSamplingFlag.getInstance();
    CacheResult localResult = readLocalDouble(samplingFlag);
    if (localResult.isPresent()) {
      double samplingLocaly = (Double) localResult.getValue() / 100; // Local config gives percentage.
      if (isValidRate(samplingLocaly)) {
        return samplingLocaly;
      }
    }

    CacheResult remoteResult = readRemoteDouble(samplingFlag);
    if (remoteResult.isPresent() && isValidRate((Double) remoteResult.getValue())) {
      deviceCache.putDouble(samplingFlag.getCacheKey(), (Double) remoteResult.getValue());
      return (Double) remoteResult.getValue();
    }
    CacheResult cacheResult = readCachedDouble(samplingFlag);
    if (cacheResult.isPresent() && isValidRate((Double) cacheResult.getValue())) return (Double) cacheResult.getValue();
    // The failure default replaces the normal default only when local, remote and cache all gave
    // nothing usable and the last fetch failed.
    if (remoteConfigManager.isLastFetchFailed()) return samplingFlag.getFailureDefault();
    return samplingFlag.getDefaultValue();
  }

  /** Returns the current session sampling rate. */
  public double getSessionSamplingRate() {
    // This rate has no local source. Order is remote, cache, then the failure or normal default.
    SessionSamplingFlag samplingFlag = SessionSamplingFlag.getInstance();
    // Check for remote sampling rate
    CacheResult remoteResult = readRemoteDouble(samplingFlag);
    if (remoteResult.isPresent() && isValidRate((Double) remoteResult.getValue())) {
      deviceCache.putDouble(samplingFlag.getCacheKey(), (Double) remoteResult.getValue());
      return (Double) remoteResult.getValue();
    }
    // Check for cached sampling rate
    CacheResult cacheResult = readCachedDouble(samplingFlag);
    if (cacheResult.isPresent() && isValidRate((Double) cacheResult.getValue())) return (Double) cacheResult.getValue();
    // Return default rate
    if (remoteConfigManager.isLastFetchFailed()) return samplingFlag.getFailureDefault();
    return samplingFlag.getDefaultValue();
  }

  /** Returns the current remote staleness flag. */
  public long getMaxStaleness() {
    MaxStalenessFlag maxStalenessFlag = MaxStalenessFlag.getInstance();
    // Check for remote staleness
    CacheResult remoteResult = readRemoteLong(maxStalenessFlag);
    // Staleness must be strictly positive, so zero or negative remote and cached values are
    // skipped.
    if (remoteResult.isPresent() && isPositiveDuration((Long) remoteResult.getValue())) {
      deviceCache.putLong(maxStalenessFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached staleness
    CacheResult cacheResult = readCachedLong(maxStalenessFlag);
    if (cacheResult.isPresent() && isPositiveDuration((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return default staleness
    return maxStalenessFlag.getDefaultValue();
  }

  /** Returns the current events-per-session limit. */
  public long getEventsPerSession() {
    EventsPerSessionFlag eventsPerSessionFlag = EventsPerSessionFlag.getInstance();
    // Check for remote limit
    CacheResult remoteResult = readRemoteLong(eventsPerSessionFlag);
    if (remoteResult.isPresent() && isValidCount((Long) remoteResult.getValue())) {
      deviceCache.putLong(eventsPerSessionFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached remote limit
    CacheResult cacheResult = readCachedLong(eventsPerSessionFlag);
    if (cacheResult.isPresent() && isValidCount((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return default limit
    return eventsPerSessionFlag.getDefaultValue();
  }

  /** Returns the current remote network sampling rate. */
  public double getNetworkSamplingRate() {
    NetworkSamplingRateFlag networkSamplingRateFlag = NetworkSamplingRateFlag.getInstance();
    // Check for remote sampling rate
    CacheResult remoteResult = readRemoteDouble(networkSamplingRateFlag);
    if (remoteResult.isPresent() && isValidRate((Double) remoteResult.getValue())) {
      deviceCache.putDouble(networkSamplingRateFlag.getCacheKey(), (Double) remoteResult.getValue());
      return (Double) remoteResult.getValue();
    }
    // Check for cached sampling rate
    CacheResult cacheResult = readCachedDouble(networkSamplingRateFlag);
    if (cacheResult.isPresent() && isValidRate((Double) cacheResult.getValue())) return (Double) cacheResult.getValue();
    // Return default rate
    if (remoteConfigManager.isLastFetchFailed()) return networkSamplingRateFlag.getFailureDefault();
    return networkSamplingRateFlag.getDefaultValue();
  }

  /** Returns the current network request limit. */
  public long getNetworkRequestLimit() {
    NetworkRequestLimitFlag networkRequestLimitFlag = NetworkRequestLimitFlag.getInstance();
    // Check remote limit
    CacheResult remoteResult = readRemoteLong(networkRequestLimitFlag);
    if (remoteResult.isPresent() && isValidCount((Long) remoteResult.getValue())) {
      deviceCache.putLong(networkRequestLimitFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached network requests limit
    CacheResult cacheResult = readCachedLong(networkRequestLimitFlag);
    if (cacheResult.isPresent() && isValidCount((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return default requests limit
    return networkRequestLimitFlag.getDefaultValue();
  }

  /** Returns the current trace request limit. */
  public long getTraceRequestLimit() {
    TraceRequestLimitFlag traceRequestLimitFlag = TraceRequestLimitFlag.getInstance();
    // Check remote limit
    CacheResult remoteResult = readRemoteLong(traceRequestLimitFlag);
    if (remoteResult.isPresent() && isValidCount((Long) remoteResult.getValue())) {
      deviceCache.putLong(traceRequestLimitFlag.getCacheKey(), (Long) remoteResult.getValue());
      return (Long) remoteResult.getValue();
    }
    // Check for cached limit
    CacheResult cacheResult = readCachedLong(traceRequestLimitFlag);
    if (cacheResult.isPresent() && isValidCount((Long) cacheResult.getValue())) return (Long) cacheResult.getValue();
    // Return default limit
    return traceRequestLimitFlag.getDefaultValue();
  }

  /** Reads the global switch from local config; when true, remote enabling is turned off. */
  public Boolean isGlobalEnabled(){
    // Read from local config only and never cached. The default applies when the key is absent.
    GlobalEnableFlag flag = GlobalEnableFlag.getInstance();
    //check local config
    CacheResult localResult = readLocalBoolean(flag);
    if (localResult.isPresent()){
      return (Boolean) localResult.getValue();
    }
    //return current default enabled status
    return flag.getDefaultValue();
  }

  /**
   * Returns true if data collection is enabled.
   *
   * <p>Flag prioritization: Local values come first, then remote values, then cached values.
   * Finally we reach to default (fallback) values.
   */
  public boolean isDataCollectionEnabled() {
    DataCollectionFlag dataCollectionFlag = DataCollectionFlag.getInstance();

    CacheResult localResult = readLocalBoolean(dataCollectionFlag);
    // A local value wins and is not written to the cache, so the cache only ever holds remote
    // values for this flag.
    if (localResult.isPresent()) return (Boolean) localResult.getValue();

    CacheResult remoteResult = readRemoteBoolean(dataCollectionFlag);
    if (remoteResult.isPresent()) {
      deviceCache.putBoolean(dataCollectionFlag.getCacheKey(), (Boolean) remoteResult.getValue());
      return (Boolean) remoteResult.getValue();
    }

    CacheResult cacheResult = readCachedBoolean(dataCollectionFlag);
    if (cacheResult.isPresent()) return (Boolean) cacheResult.getValue();

    return dataCollectionFlag.getDefaultValue();
  }

  /** @return true when performance instrumentation is fully enabled. */
  public boolean isFullyEnabled() {
    return isFeatureEnabled() && !isBlacklistMatched();
  }

  /**
   * @return false when the global switch is on, otherwise the cached or local remote-enable value,
   *     or null when neither is set
   */
  public Boolean isRemoteEnabled() {
    // A true global switch forces false without consulting the remote-enable flag.
    if(isGlobalEnabled()){
      return false;
    }
    //check remote enable status
    RemoteEnableFlag flag = RemoteEnableFlag.getInstance();
    //cached
    CacheResult cacheResult =
      readCachedBoolean(flag);
    // Unlike the other flags, the cached value is checked before the local one, so a cached value
    // hides any local setting.
    if(cacheResult.isPresent()){
      return (Boolean) cacheResult.getValue();
    }
    //check local config
    CacheResult localResult= readLocalBoolean(flag);
    if(localResult.isPresent()){
      return (Boolean) localResult.getValue();
    }
    //neither value is set
    return null;
  }
  /**
   * @return the feature flag from remote config, the cache or the default; false when a remote
   *     value exists but the last fetch failed.
   */
  public final boolean isFeatureEnabled() {
    FeatureEnableFlag featureFlag = FeatureEnableFlag.getInstance();
    CacheResult remoteResult = readRemoteBoolean(featureFlag);
    if (remoteResult.isPresent()) {
      // A remote value after a failed fetch yields false and is not cached. The cache is used only
      // when remote has no value at all.
      if (remoteConfigManager.isLastFetchFailed()) return false;
      deviceCache.putBoolean(featureFlag.getCacheKey(), (Boolean) remoteResult.getValue());
      return (Boolean) remoteResult.getValue();
    }
    CacheResult cacheResult = readCachedBoolean(featureFlag);
    if (cacheResult.isPresent()) return (Boolean) cacheResult.getValue();
    return featureFlag.getDefaultValue();
  }

  public final boolean isBlacklistMatched() {
    BlacklistFlag blacklistFlag = BlacklistFlag.getInstance();
    CacheResult remoteResult = readRemoteString(blacklistFlag);
    if (remoteResult.isPresent()) {
      // The remote string is cached whether or not it matches.
      deviceCache.putString(blacklistFlag.getCacheKey(), (String) remoteResult.getValue());
      return isBlacklisted((String) remoteResult.getValue());
    }
    CacheResult cacheResult = readCachedString(blacklistFlag);
    if (cacheResult.isPresent()) return isBlacklisted((String) cacheResult.getValue());
    return isBlacklisted(blacklistFlag.getDefaultValue());
  }

  public final boolean isBlacklisted(String commaSeparatedBlacklist) {
    // Blank input never matches. Entries are split on semicolons and trimmed, so " a ; b " yields
    // "a" and "b", each compared exactly with BuildSettings.BLACKLIST_TOKEN.
    if (commaSeparatedBlacklist.trim().isEmpty()) return false;
    for (String rule : commaSeparatedBlacklist.split(";")) {
      if (rule.trim().equals(BuildSettings.BLACKLIST_TOKEN)) return true;
    }
    return false;
  }

  public final boolean isValidTimeout(long timeoutSec) {
    // Zero is a valid timeout; only negative values are rejected.
    return timeoutSec >= 0;
  }

  public final boolean isValidRate(double Rate) {
    // Inclusive on both ends, so 0 and 1 pass. NaN fails both comparisons and is rejected.
    return 0 <= Rate && Rate <= 1;
  }

  public final boolean isValidCount(long count) {
    // Zero passes here but not in isPositiveCount.
    return count >= 0;
  }

  public final boolean isPositiveCount(long count) {
    return count > 0;
  }

  public final boolean isPositiveDuration(long duration) {
    return duration > 0;
  }

  /* Helper methods for reading from Cache */

  public final CacheResult readCachedDouble(ConfigKey2 cacheKey) {
    // Each read helper looks up the flag's own key for its source: the cache key, remote key or
    // local key.
    return deviceCache.getDouble(cacheKey.getCacheKey());
  }

  public final CacheResult readCachedLong(ConfigKey2 cacheKey) {
    return deviceCache.getLong(cacheKey.getCacheKey());
  }

  public final CacheResult readCachedBoolean(ConfigKey2 cacheKey) {
    return deviceCache.getBoolean(cacheKey.getCacheKey());
  }

  public final CacheResult readCachedString(ConfigKey2 cacheKey) {
    return deviceCache.getString(cacheKey.getCacheKey());
  }

  /* Helper methods for reading from RemoteConfig */

  public final CacheResult readRemoteDouble(ConfigKey2 remoteKey) {
    return remoteConfigManager.getDouble(remoteKey.getRemoteKey());
  }

  public final CacheResult readRemoteLong(ConfigKey2 remoteKey) {
    return remoteConfigManager.getLong(remoteKey.getRemoteKey());
  }

  public final CacheResult readRemoteBoolean(ConfigKey2 remoteKey) {
    return remoteConfigManager.getBoolean(remoteKey.getRemoteKey());
  }

  public final CacheResult readRemoteString(ConfigKey2 remoteKey) {
    return remoteConfigManager.getString(remoteKey.getRemoteKey());
  }

  /* Helper methods for reading from local config */
  public final CacheResult readLocalBoolean(ConfigKey2 localKey){
    return localConfig.getBoolean(localKey.getLocalKey());
  }

  public final CacheResult readLocalLong(ConfigKey2 localKey){
    return localConfig.getLong(localKey.getLocalKey());
  }

  public final CacheResult readLocalDouble(ConfigKey2 localKey){
    return localConfig.getDouble(localKey.getLocalKey());
  }
}
