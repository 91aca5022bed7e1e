/*
 * Builds three fixed host-routing configurations once, during class initialization, and exposes
 * the third as the active one. Each configuration is a SortedDomainBean that holds the shared
 * defaultHosts list, a main map from string keys such as "trade_https_nv" to lists of
 * SortedBizDomainBean, and a backup map with the single key "h5_https_global". Every map entry is
 * built the same way: read a host list from a singleton source, turn each host into a bean holding
 * two path strings and a long, then pair the resulting list with its key. getActiveDomainConfig
 * always returns extraDomainConfig. The default-hosts list can be read or rebound through the two
 * remaining accessors.
 */
package unnamed;

import cn.com.torrovo.util.domain.data.SortedBizDomainBean;
import cn.com.torrovo.util.domain.data.SortedDomainBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Every field and method here is static, so callers use the class itself. Once initialization has
 * finished, the three configs never change which object they are; only the list named by
 * defaultHosts can be swapped.
 */
public final class DomainConfigHolder {

    /**
     * Created first in static initialization order, before defaultHosts and the static block run.
     * Every field of the class is static, so this object carries no state of its own.
     */
    public static final DomainConfigHolder instance = new DomainConfigHolder();

    /**
     * Java runs static initializers in source order, so this field is set before the static block
     * passes it to all three SortedDomainBean constructors. The block relies on that order. The
     * field is not final, so setDefaultHosts can later point it at another list.
     */
    public static CopyOnWriteArrayList<String> defaultHosts = HostSources.INSTANCE.getDefaultHosts();

    /**
     * Built from the first group of host sources. Its main map has 24 keys: each of the eight
     * prefixes st_https, st_wss, nontrade_https, trade_https, trade_wss, trade_v2_https,
     * trade_v2_wss and h5_https, with the suffixes _nv, _hk and _global.
     */
    public static final SortedDomainBean defaultDomainConfig;

    /**
     * Its main map has 27 keys. Four trade prefixes gain a _mena key, and nontrade_wss_nv and
     * nontrade_wss_global are added. There is no _hk key for st_https, st_wss, nontrade_wss or
     * h5_https, so looking those up in this map finds no entry.
     */
    public static final SortedDomainBean altDomainConfig;

    /**
     * Its main map has 23 keys. _hk keys exist only for trade_https, trade_wss, trade_v2_https and
     * trade_v2_wss, and trade_v2_https_mena is the only _mena key. This is the config that
     * activeDomainConfig is set to at the end of the static block.
     */
    public static final SortedDomainBean extraDomainConfig;

    // The configuration handed out by getActiveDomainConfig()
    public static final SortedDomainBean activeDomainConfig;

    static {
        // Every entry below repeats three steps: fetch a host list, make one new bean per host
        // with the paths and long chosen for that key, then pair the key with a mutable list of
        // those beans. If any source throws here, class initialization fails and later uses of the
        // class fail too.
        Iterable<String> defaultStHttpsNvHosts = StHttpsHosts.INSTANCE.getNvHosts();
        // collectionSizeOrDefault only sizes the ArrayList. A source that is a Collection of 3
        // hosts gives capacity 3, while a plain Iterable gives 10 and the list grows as needed.
        // Either way the list contents come only from the loop below.
        Collection<SortedBizDomainBean> defaultStHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultStHttpsNvHosts, 10));
        // Beans are added in the source's iteration order, and duplicate hosts are not merged. An
        // empty source still yields the key, mapped to an empty list. A null source makes this
        // step throw.
        for (String host : defaultStHttpsNvHosts) {
            // The st_https entries of this config use "/stTradeApp/ok" as the first path. The
            // second path is "/check/status", as it is for every bean in this file. The last
            // argument is Long.MAX_VALUE.
            defaultStHttpsNvBeans.add(new SortedBizDomainBean(host, "/stTradeApp/ok", "/check/status", Long.MAX_VALUE));
        }
        // toMutableList hands the map a mutable list holding these beans. The key is matched
        // literally, so a lookup must use exactly this spelling, lower case and underscores
        // included.
        Pair defaultStHttpsNv = new Pair<>("st_https_nv", CollectionsKt.toMutableList(defaultStHttpsNvBeans));
        // Same st_https recipe, reading the _hk host list of StHttpsHosts instead of the _nv list.
        Iterable<String> defaultStHttpsHkHosts = StHttpsHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> defaultStHttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultStHttpsHkHosts, 10));
        for (String host : defaultStHttpsHkHosts) {
            defaultStHttpsHkBeans.add(new SortedBizDomainBean(host, "/stTradeApp/ok", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultStHttpsHk = new Pair<>("st_https_hk", CollectionsKt.toMutableList(defaultStHttpsHkBeans));
        // Third st_https variant; each key takes its hosts from the source getter with the
        // matching suffix.
        Iterable<String> defaultStHttpsGlobalHosts = StHttpsHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> defaultStHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultStHttpsGlobalHosts, 10));
        for (String host : defaultStHttpsGlobalHosts) {
            defaultStHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/stTradeApp/ok", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultStHttpsGlobal = new Pair<>("st_https_global", CollectionsKt.toMutableList(defaultStHttpsGlobalBeans));
        // The st_wss entries keep the same two paths as st_https but pass 0L as the last argument
        // instead of Long.MAX_VALUE. Keep each key's long as it is when copying a block to make a
        // new key.
        Iterable<String> defaultStWssNvHosts = StWssHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> defaultStWssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultStWssNvHosts, 10));
        for (String host : defaultStWssNvHosts) {
            defaultStWssNvBeans.add(new SortedBizDomainBean(host, "/stTradeApp/ok", "/check/status", 0L));
        }
        Pair defaultStWssNv = new Pair<>("st_wss_nv", CollectionsKt.toMutableList(defaultStWssNvBeans));
        // Same st_wss recipe as above, for the _hk host list.
        Iterable<String> defaultStWssHkHosts = StWssHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> defaultStWssHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultStWssHkHosts, 10));
        for (String host : defaultStWssHkHosts) {
            defaultStWssHkBeans.add(new SortedBizDomainBean(host, "/stTradeApp/ok", "/check/status", 0L));
        }
        Pair defaultStWssHk = new Pair<>("st_wss_hk", CollectionsKt.toMutableList(defaultStWssHkBeans));
        // Same st_wss recipe as above, for the _global host list.
        Iterable<String> defaultStWssGlobalHosts = StWssHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> defaultStWssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultStWssGlobalHosts, 10));
        for (String host : defaultStWssGlobalHosts) {
            defaultStWssGlobalBeans.add(new SortedBizDomainBean(host, "/stTradeApp/ok", "/check/status", 0L));
        }
        Pair defaultStWssGlobal = new Pair<>("st_wss_global", CollectionsKt.toMutableList(defaultStWssGlobalBeans));
        // From the nontrade entries onward, the default config uses "/check/status" as both paths.
        // Only the st_https and st_wss keys of this config use "/stTradeApp/ok".
        Iterable<String> defaultNontradeHttpsNvHosts = NontradeHttpsHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> defaultNontradeHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultNontradeHttpsNvHosts, 10));
        for (String host : defaultNontradeHttpsNvHosts) {
            defaultNontradeHttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultNontradeHttpsNv = new Pair<>("nontrade_https_nv", CollectionsKt.toMutableList(defaultNontradeHttpsNvBeans));
        Iterable<String> defaultNontradeHttpsHkHosts = NontradeHttpsHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> defaultNontradeHttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultNontradeHttpsHkHosts, 10));
        for (String host : defaultNontradeHttpsHkHosts) {
            defaultNontradeHttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultNontradeHttpsHk = new Pair<>("nontrade_https_hk", CollectionsKt.toMutableList(defaultNontradeHttpsHkBeans));
        // Third nontrade_https variant, fed by the global host list and otherwise identical to the
        // two before it.
        Iterable<String> defaultNontradeHttpsGlobalHosts = NontradeHttpsHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> defaultNontradeHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultNontradeHttpsGlobalHosts, 10));
        for (String host : defaultNontradeHttpsGlobalHosts) {
            defaultNontradeHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultNontradeHttpsGlobal = new Pair<>("nontrade_https_global", CollectionsKt.toMutableList(defaultNontradeHttpsGlobalBeans));
        // The trade_https keys take their hosts from ServerHosts by position, not by a matching
        // getter name. Secondary hosts feed _nv, fallback hosts feed _hk, and primary hosts feed
        // _global. Moving a getter to another key changes which hosts that key routes to.
        Iterable<String> defaultTradeHttpsNvHosts = ServerHosts.instance.getSecondaryHosts();
        Collection<SortedBizDomainBean> defaultTradeHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeHttpsNvHosts, 10));
        for (String host : defaultTradeHttpsNvHosts) {
            defaultTradeHttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultTradeHttpsNv = new Pair<>("trade_https_nv", CollectionsKt.toMutableList(defaultTradeHttpsNvBeans));
        // _hk for trade_https, fed from getFallbackHosts.
        Iterable<String> defaultTradeHttpsHkHosts = ServerHosts.instance.getFallbackHosts();
        Collection<SortedBizDomainBean> defaultTradeHttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeHttpsHkHosts, 10));
        for (String host : defaultTradeHttpsHkHosts) {
            defaultTradeHttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultTradeHttpsHk = new Pair<>("trade_https_hk", CollectionsKt.toMutableList(defaultTradeHttpsHkBeans));
        // _global for trade_https, fed from getPrimaryHosts.
        Iterable<String> defaultTradeHttpsGlobalHosts = ServerHosts.instance.getPrimaryHosts();
        Collection<SortedBizDomainBean> defaultTradeHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeHttpsGlobalHosts, 10));
        for (String host : defaultTradeHttpsGlobalHosts) {
            defaultTradeHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultTradeHttpsGlobal = new Pair<>("trade_https_global", CollectionsKt.toMutableList(defaultTradeHttpsGlobalBeans));
        // The trade_wss keys use 0L as the last argument, like the st_wss keys, and
        // "/check/status" for both paths.
        Iterable<String> defaultTradeWssNvHosts = TradeWssHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> defaultTradeWssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeWssNvHosts, 10));
        for (String host : defaultTradeWssNvHosts) {
            defaultTradeWssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair defaultTradeWssNv = new Pair<>("trade_wss_nv", CollectionsKt.toMutableList(defaultTradeWssNvBeans));
        Iterable<String> defaultTradeWssHkHosts = TradeWssHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> defaultTradeWssHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeWssHkHosts, 10));
        for (String host : defaultTradeWssHkHosts) {
            defaultTradeWssHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair defaultTradeWssHk = new Pair<>("trade_wss_hk", CollectionsKt.toMutableList(defaultTradeWssHkBeans));
        Iterable<String> defaultTradeWssGlobalHosts = TradeWssHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> defaultTradeWssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeWssGlobalHosts, 10));
        for (String host : defaultTradeWssGlobalHosts) {
            defaultTradeWssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair defaultTradeWssGlobal = new Pair<>("trade_wss_global", CollectionsKt.toMutableList(defaultTradeWssGlobalBeans));
        // The trade_v2_https keys follow the trade_https pattern, with Long.MAX_VALUE, but read
        // from TradeV2HttpsHosts getters whose names match the key suffixes.
        Iterable<String> defaultTradeV2HttpsNvHosts = TradeV2HttpsHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> defaultTradeV2HttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeV2HttpsNvHosts, 10));
        for (String host : defaultTradeV2HttpsNvHosts) {
            defaultTradeV2HttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultTradeV2HttpsNv = new Pair<>("trade_v2_https_nv", CollectionsKt.toMutableList(defaultTradeV2HttpsNvBeans));
        Iterable<String> defaultTradeV2HttpsHkHosts = TradeV2HttpsHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> defaultTradeV2HttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeV2HttpsHkHosts, 10));
        for (String host : defaultTradeV2HttpsHkHosts) {
            defaultTradeV2HttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultTradeV2HttpsHk = new Pair<>("trade_v2_https_hk", CollectionsKt.toMutableList(defaultTradeV2HttpsHkBeans));
        Iterable<String> defaultTradeV2HttpsGlobalHosts = TradeV2HttpsHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> defaultTradeV2HttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeV2HttpsGlobalHosts, 10));
        for (String host : defaultTradeV2HttpsGlobalHosts) {
            defaultTradeV2HttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultTradeV2HttpsGlobal = new Pair<>("trade_v2_https_global", CollectionsKt.toMutableList(defaultTradeV2HttpsGlobalBeans));
        // ListRegistry is also mapped by position. getSecondList feeds _nv, getThirdList feeds
        // _hk, and getFirstList feeds _global. Each bean gets 0L, as the other wss keys of this
        // config do.
        Iterable<String> defaultTradeV2WssNvHosts = ListRegistry.INSTANCE.getSecondList();
        Collection<SortedBizDomainBean> defaultTradeV2WssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeV2WssNvHosts, 10));
        for (String host : defaultTradeV2WssNvHosts) {
            defaultTradeV2WssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair defaultTradeV2WssNv = new Pair<>("trade_v2_wss_nv", CollectionsKt.toMutableList(defaultTradeV2WssNvBeans));
        Iterable<String> defaultTradeV2WssHkHosts = ListRegistry.INSTANCE.getThirdList();
        Collection<SortedBizDomainBean> defaultTradeV2WssHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeV2WssHkHosts, 10));
        for (String host : defaultTradeV2WssHkHosts) {
            defaultTradeV2WssHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair defaultTradeV2WssHk = new Pair<>("trade_v2_wss_hk", CollectionsKt.toMutableList(defaultTradeV2WssHkBeans));
        // _global for trade_v2_wss, fed from getFirstList, not getThirdList.
        Iterable<String> defaultTradeV2WssGlobalHosts = ListRegistry.INSTANCE.getFirstList();
        Collection<SortedBizDomainBean> defaultTradeV2WssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultTradeV2WssGlobalHosts, 10));
        for (String host : defaultTradeV2WssGlobalHosts) {
            defaultTradeV2WssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair defaultTradeV2WssGlobal = new Pair<>("trade_v2_wss_global", CollectionsKt.toMutableList(defaultTradeV2WssGlobalBeans));
        // The default config's h5_https beans use "/check/status" as the first path. The alt and
        // extra configs use "/check/status.html" for the same keys.
        Iterable<String> defaultH5HttpsNvHosts = H5HttpsHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> defaultH5HttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultH5HttpsNvHosts, 10));
        for (String host : defaultH5HttpsNvHosts) {
            defaultH5HttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultH5HttpsNv = new Pair<>("h5_https_nv", CollectionsKt.toMutableList(defaultH5HttpsNvBeans));
        Iterable<String> defaultH5HttpsHkHosts = H5HttpsHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> defaultH5HttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultH5HttpsHkHosts, 10));
        for (String host : defaultH5HttpsHkHosts) {
            defaultH5HttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair defaultH5HttpsHk = new Pair<>("h5_https_hk", CollectionsKt.toMutableList(defaultH5HttpsHkBeans));
        Iterable<String> defaultH5HttpsGlobalHosts = H5HttpsHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> defaultH5HttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultH5HttpsGlobalHosts, 10));
        for (String host : defaultH5HttpsGlobalHosts) {
            defaultH5HttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        // hashMapOf receives 24 pairs whose keys are all distinct, so every pair survives. If two
        // pairs ever shared a key, the later one in the argument list would replace the earlier
        // one. The h5_https_global pair is built inline as the last argument rather than in a
        // local variable.
        HashMap defaultDomainMap = MapsKt.hashMapOf(defaultStHttpsNv, defaultStHttpsHk, defaultStHttpsGlobal, defaultStWssNv,
                defaultStWssHk, defaultStWssGlobal, defaultNontradeHttpsNv, defaultNontradeHttpsHk,
                defaultNontradeHttpsGlobal, defaultTradeHttpsNv, defaultTradeHttpsHk, defaultTradeHttpsGlobal,
                defaultTradeWssNv, defaultTradeWssHk, defaultTradeWssGlobal, defaultTradeV2HttpsNv,
                defaultTradeV2HttpsHk, defaultTradeV2HttpsGlobal, defaultTradeV2WssNv, defaultTradeV2WssHk,
                defaultTradeV2WssGlobal, defaultH5HttpsNv, defaultH5HttpsHk,
                new Pair<>("h5_https_global", CollectionsKt.toMutableList(defaultH5HttpsGlobalBeans)));
        // The backup map gets its hosts from HostSources.BackupSource, not from H5HttpsHosts, even
        // though its only key is also "h5_https_global". The main map and the backup map therefore
        // hold separate lists under the same key.
        Iterable<String> defaultBackupHosts = HostSources.BackupSource.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> defaultBackupBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaultBackupHosts, 10));
        for (String host : defaultBackupHosts) {
            defaultBackupBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        // A one-entry map, so this config's backup lookups can only succeed for "h5_https_global".
        HashMap defaultBackupDomainMap = MapsKt.hashMapOf(new Pair<>("h5_https_global", CollectionsKt.toMutableList(defaultBackupBeans)));
        // All three configs pass the same 30L, 0L, defaultHosts and true, and differ only in their
        // two maps. The defaultHosts argument is whatever list the field names at this moment. A
        // later setDefaultHosts call rebinds the field but does not change the arguments already
        // passed here.
        defaultDomainConfig = new SortedDomainBean(30L, 0L, defaultHosts, true, defaultDomainMap, defaultBackupDomainMap);

        // The alt config builds new bean objects for every key, so no bean or list is shared with
        // the default config even where both read equal hosts. Its st_https beans use
        // "/check/status" as the first path, not "/stTradeApp/ok".
        Iterable<String> altStHttpsNvHosts = StHttpsAltHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> altStHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altStHttpsNvHosts, 10));
        for (String host : altStHttpsNvHosts) {
            altStHttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altStHttpsNv = new Pair<>("st_https_nv", CollectionsKt.toMutableList(altStHttpsNvBeans));
        // Alt st_https has only _nv and _global keys. There is no _hk read from StHttpsAltHosts.
        Iterable<String> altStHttpsGlobalHosts = StHttpsAltHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altStHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altStHttpsGlobalHosts, 10));
        for (String host : altStHttpsGlobalHosts) {
            altStHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altStHttpsGlobal = new Pair<>("st_https_global", CollectionsKt.toMutableList(altStHttpsGlobalBeans));
        // Alt st_wss entries pass 0L and, like alt st_https, use "/check/status" for both paths.
        Iterable<String> altStWssNvHosts = StWssAltHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> altStWssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altStWssNvHosts, 10));
        for (String host : altStWssNvHosts) {
            altStWssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altStWssNv = new Pair<>("st_wss_nv", CollectionsKt.toMutableList(altStWssNvBeans));
        Iterable<String> altStWssGlobalHosts = StWssAltHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altStWssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altStWssGlobalHosts, 10));
        for (String host : altStWssGlobalHosts) {
            altStWssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altStWssGlobal = new Pair<>("st_wss_global", CollectionsKt.toMutableList(altStWssGlobalBeans));
        // Alt nontrade_https keeps all three suffixes, _nv, _hk and _global, all with
        // Long.MAX_VALUE.
        Iterable<String> altNontradeHttpsNvHosts = NontradeHttpsAltHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> altNontradeHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altNontradeHttpsNvHosts, 10));
        for (String host : altNontradeHttpsNvHosts) {
            altNontradeHttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altNontradeHttpsNv = new Pair<>("nontrade_https_nv", CollectionsKt.toMutableList(altNontradeHttpsNvBeans));
        Iterable<String> altNontradeHttpsHkHosts = NontradeHttpsAltHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> altNontradeHttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altNontradeHttpsHkHosts, 10));
        for (String host : altNontradeHttpsHkHosts) {
            altNontradeHttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altNontradeHttpsHk = new Pair<>("nontrade_https_hk", CollectionsKt.toMutableList(altNontradeHttpsHkBeans));
        Iterable<String> altNontradeHttpsGlobalHosts = NontradeHttpsAltHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altNontradeHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altNontradeHttpsGlobalHosts, 10));
        for (String host : altNontradeHttpsGlobalHosts) {
            altNontradeHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altNontradeHttpsGlobal = new Pair<>("nontrade_https_global", CollectionsKt.toMutableList(altNontradeHttpsGlobalBeans));
        // nontrade_wss keys appear only in the alt and extra configs. Here they pass
        // Long.MAX_VALUE, whereas every other key containing "wss" in this file uses 0L. Editing a
        // wss block by copying another one would change this value.
        Iterable<String> altNontradeWssNvHosts = NontradeWssHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> altNontradeWssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altNontradeWssNvHosts, 10));
        for (String host : altNontradeWssNvHosts) {
            altNontradeWssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altNontradeWssNv = new Pair<>("nontrade_wss_nv", CollectionsKt.toMutableList(altNontradeWssNvBeans));
        Iterable<String> altNontradeWssGlobalHosts = NontradeWssHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altNontradeWssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altNontradeWssGlobalHosts, 10));
        for (String host : altNontradeWssGlobalHosts) {
            altNontradeWssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altNontradeWssGlobal = new Pair<>("nontrade_wss_global", CollectionsKt.toMutableList(altNontradeWssGlobalBeans));
        // The alt trade_https lists come from TradeHttpsHosts, which also supplies a fourth list
        // through getMenaHosts.
        Iterable<String> altTradeHttpsNvHosts = TradeHttpsHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> altTradeHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeHttpsNvHosts, 10));
        for (String host : altTradeHttpsNvHosts) {
            altTradeHttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altTradeHttpsNv = new Pair<>("trade_https_nv", CollectionsKt.toMutableList(altTradeHttpsNvBeans));
        Iterable<String> altTradeHttpsHkHosts = TradeHttpsHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> altTradeHttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeHttpsHkHosts, 10));
        for (String host : altTradeHttpsHkHosts) {
            altTradeHttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altTradeHttpsHk = new Pair<>("trade_https_hk", CollectionsKt.toMutableList(altTradeHttpsHkBeans));
        // trade_https_mena has no counterpart in the default config, so the same key can resolve
        // in the alt config and miss in the default one.
        Iterable<String> altTradeHttpsMenaHosts = TradeHttpsHosts.INSTANCE.getMenaHosts();
        Collection<SortedBizDomainBean> altTradeHttpsMenaBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeHttpsMenaHosts, 10));
        for (String host : altTradeHttpsMenaHosts) {
            altTradeHttpsMenaBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altTradeHttpsMena = new Pair<>("trade_https_mena", CollectionsKt.toMutableList(altTradeHttpsMenaBeans));
        // _global for alt trade_https, completing its four suffixes.
        Iterable<String> altTradeHttpsGlobalHosts = TradeHttpsHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altTradeHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeHttpsGlobalHosts, 10));
        for (String host : altTradeHttpsGlobalHosts) {
            altTradeHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altTradeHttpsGlobal = new Pair<>("trade_https_global", CollectionsKt.toMutableList(altTradeHttpsGlobalBeans));
        // Alt trade_wss reads four lists from TradeWssAltHosts, including _mena, and gives every
        // bean 0L.
        Iterable<String> altTradeWssNvHosts = TradeWssAltHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> altTradeWssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeWssNvHosts, 10));
        for (String host : altTradeWssNvHosts) {
            altTradeWssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altTradeWssNv = new Pair<>("trade_wss_nv", CollectionsKt.toMutableList(altTradeWssNvBeans));
        Iterable<String> altTradeWssHkHosts = TradeWssAltHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> altTradeWssHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeWssHkHosts, 10));
        for (String host : altTradeWssHkHosts) {
            altTradeWssHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altTradeWssHk = new Pair<>("trade_wss_hk", CollectionsKt.toMutableList(altTradeWssHkBeans));
        Iterable<String> altTradeWssMenaHosts = TradeWssAltHosts.INSTANCE.getMenaHosts();
        Collection<SortedBizDomainBean> altTradeWssMenaBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeWssMenaHosts, 10));
        for (String host : altTradeWssMenaHosts) {
            altTradeWssMenaBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altTradeWssMena = new Pair<>("trade_wss_mena", CollectionsKt.toMutableList(altTradeWssMenaBeans));
        Iterable<String> altTradeWssGlobalHosts = TradeWssAltHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altTradeWssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeWssGlobalHosts, 10));
        for (String host : altTradeWssGlobalHosts) {
            altTradeWssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altTradeWssGlobal = new Pair<>("trade_wss_global", CollectionsKt.toMutableList(altTradeWssGlobalBeans));
        // Alt trade_v2_https reads four suffixed lists from TradeV2HttpsAltHosts, with
        // Long.MAX_VALUE.
        Iterable<String> altTradeV2HttpsNvHosts = TradeV2HttpsAltHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> altTradeV2HttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeV2HttpsNvHosts, 10));
        for (String host : altTradeV2HttpsNvHosts) {
            altTradeV2HttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altTradeV2HttpsNv = new Pair<>("trade_v2_https_nv", CollectionsKt.toMutableList(altTradeV2HttpsNvBeans));
        Iterable<String> altTradeV2HttpsHkHosts = TradeV2HttpsAltHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> altTradeV2HttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeV2HttpsHkHosts, 10));
        for (String host : altTradeV2HttpsHkHosts) {
            altTradeV2HttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altTradeV2HttpsHk = new Pair<>("trade_v2_https_hk", CollectionsKt.toMutableList(altTradeV2HttpsHkBeans));
        // _mena for alt trade_v2_https, from getMenaHosts.
        Iterable<String> altTradeV2HttpsMenaHosts = TradeV2HttpsAltHosts.INSTANCE.getMenaHosts();
        Collection<SortedBizDomainBean> altTradeV2HttpsMenaBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeV2HttpsMenaHosts, 10));
        for (String host : altTradeV2HttpsMenaHosts) {
            altTradeV2HttpsMenaBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altTradeV2HttpsMena = new Pair<>("trade_v2_https_mena", CollectionsKt.toMutableList(altTradeV2HttpsMenaBeans));
        Iterable<String> altTradeV2HttpsGlobalHosts = TradeV2HttpsAltHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altTradeV2HttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeV2HttpsGlobalHosts, 10));
        for (String host : altTradeV2HttpsGlobalHosts) {
            altTradeV2HttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair altTradeV2HttpsGlobal = new Pair<>("trade_v2_https_global", CollectionsKt.toMutableList(altTradeV2HttpsGlobalBeans));
        // ListRegistry2 is mapped by position, extending ListRegistry's order. Second feeds _nv,
        // third feeds _hk, fourth feeds _mena, and first feeds _global.
        Iterable<String> altTradeV2WssNvHosts = ListRegistry2.INSTANCE.getSecondList();
        Collection<SortedBizDomainBean> altTradeV2WssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeV2WssNvHosts, 10));
        for (String host : altTradeV2WssNvHosts) {
            altTradeV2WssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altTradeV2WssNv = new Pair<>("trade_v2_wss_nv", CollectionsKt.toMutableList(altTradeV2WssNvBeans));
        Iterable<String> altTradeV2WssHkHosts = ListRegistry2.INSTANCE.getThirdList();
        Collection<SortedBizDomainBean> altTradeV2WssHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeV2WssHkHosts, 10));
        for (String host : altTradeV2WssHkHosts) {
            altTradeV2WssHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altTradeV2WssHk = new Pair<>("trade_v2_wss_hk", CollectionsKt.toMutableList(altTradeV2WssHkBeans));
        // getFourthList feeds the _mena key. ListRegistry has no fourth list in use here, which is
        // why only the alt config has trade_v2_wss_mena.
        Iterable<String> altTradeV2WssMenaHosts = ListRegistry2.INSTANCE.getFourthList();
        Collection<SortedBizDomainBean> altTradeV2WssMenaBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeV2WssMenaHosts, 10));
        for (String host : altTradeV2WssMenaHosts) {
            altTradeV2WssMenaBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altTradeV2WssMena = new Pair<>("trade_v2_wss_mena", CollectionsKt.toMutableList(altTradeV2WssMenaBeans));
        // _global for alt trade_v2_wss, from getFirstList.
        Iterable<String> altTradeV2WssGlobalHosts = ListRegistry2.INSTANCE.getFirstList();
        Collection<SortedBizDomainBean> altTradeV2WssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altTradeV2WssGlobalHosts, 10));
        for (String host : altTradeV2WssGlobalHosts) {
            altTradeV2WssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair altTradeV2WssGlobal = new Pair<>("trade_v2_wss_global", CollectionsKt.toMutableList(altTradeV2WssGlobalBeans));
        // Alt h5_https beans use "/check/status.html" as the first path and "/check/status" as the
        // second. Hosts come from H5HttpsHtmlHosts, and there are only _nv and _global keys.
        Iterable<String> altH5HttpsNvHosts = H5HttpsHtmlHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> altH5HttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altH5HttpsNvHosts, 10));
        for (String host : altH5HttpsNvHosts) {
            altH5HttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status.html", "/check/status", Long.MAX_VALUE));
        }
        Pair altH5HttpsNv = new Pair<>("h5_https_nv", CollectionsKt.toMutableList(altH5HttpsNvBeans));
        Iterable<String> altH5HttpsGlobalHosts = H5HttpsHtmlHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altH5HttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altH5HttpsGlobalHosts, 10));
        for (String host : altH5HttpsGlobalHosts) {
            altH5HttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status.html", "/check/status", Long.MAX_VALUE));
        }
        // 27 distinct keys, so no pair overwrites another. As in the default map, the
        // h5_https_global pair is created inline as the final argument.
        HashMap altDomainMap = MapsKt.hashMapOf(altStHttpsNv, altStHttpsGlobal, altStWssNv, altStWssGlobal, altNontradeHttpsNv,
                altNontradeHttpsHk, altNontradeHttpsGlobal, altNontradeWssNv, altNontradeWssGlobal, altTradeHttpsNv,
                altTradeHttpsHk, altTradeHttpsMena, altTradeHttpsGlobal, altTradeWssNv, altTradeWssHk,
                altTradeWssMena, altTradeWssGlobal, altTradeV2HttpsNv, altTradeV2HttpsHk, altTradeV2HttpsMena,
                altTradeV2HttpsGlobal, altTradeV2WssNv, altTradeV2WssHk, altTradeV2WssMena, altTradeV2WssGlobal,
                altH5HttpsNv, new Pair<>("h5_https_global", CollectionsKt.toMutableList(altH5HttpsGlobalBeans)));
        // The alt backup hosts come from HostSources.AltSource. Its beans use "/check/status" for
        // both paths, unlike the "/check/status.html" used in this config's main h5_https_global
        // list.
        Iterable<String> altBackupHosts = HostSources.AltSource.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> altBackupBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(altBackupHosts, 10));
        for (String host : altBackupHosts) {
            altBackupBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        HashMap altBackupDomainMap = MapsKt.hashMapOf(new Pair<>("h5_https_global", CollectionsKt.toMutableList(altBackupBeans)));
        // Same fixed arguments as the default config, including the current defaultHosts list.
        // Only altDomainMap and altBackupDomainMap differ.
        altDomainConfig = new SortedDomainBean(30L, 0L, defaultHosts, true, altDomainMap, altBackupDomainMap);

        // The extra config's st_https beans go back to "/stTradeApp/ok" as the first path,
        // matching the default config rather than the alt one.
        Iterable<String> extraStHttpsNvHosts = StHttpsExtraHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraStHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraStHttpsNvHosts, 10));
        for (String host : extraStHttpsNvHosts) {
            extraStHttpsNvBeans.add(new SortedBizDomainBean(host, "/stTradeApp/ok", "/check/status", Long.MAX_VALUE));
        }
        Pair extraStHttpsNv = new Pair<>("st_https_nv", CollectionsKt.toMutableList(extraStHttpsNvBeans));
        Iterable<String> extraStHttpsGlobalHosts = StHttpsExtraHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraStHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraStHttpsGlobalHosts, 10));
        for (String host : extraStHttpsGlobalHosts) {
            extraStHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/stTradeApp/ok", "/check/status", Long.MAX_VALUE));
        }
        Pair extraStHttpsGlobal = new Pair<>("st_https_global", CollectionsKt.toMutableList(extraStHttpsGlobalBeans));
        // Extra st_wss beans use "/check/status" for both paths with 0L. This differs from the
        // extra st_https keys built just above, so the two groups are not interchangeable when
        // copying blocks.
        Iterable<String> extraStWssNvHosts = StWssExtraHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraStWssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraStWssNvHosts, 10));
        for (String host : extraStWssNvHosts) {
            extraStWssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair extraStWssNv = new Pair<>("st_wss_nv", CollectionsKt.toMutableList(extraStWssNvBeans));
        Iterable<String> extraStWssGlobalHosts = StWssExtraHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraStWssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraStWssGlobalHosts, 10));
        for (String host : extraStWssGlobalHosts) {
            extraStWssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair extraStWssGlobal = new Pair<>("st_wss_global", CollectionsKt.toMutableList(extraStWssGlobalBeans));
        // Extra nontrade_https has only _nv and _global keys, both with Long.MAX_VALUE.
        Iterable<String> extraNontradeHttpsNvHosts = NontradeHttpsExtraHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraNontradeHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraNontradeHttpsNvHosts, 10));
        for (String host : extraNontradeHttpsNvHosts) {
            extraNontradeHttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraNontradeHttpsNv = new Pair<>("nontrade_https_nv", CollectionsKt.toMutableList(extraNontradeHttpsNvBeans));
        Iterable<String> extraNontradeHttpsGlobalHosts = NontradeHttpsExtraHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraNontradeHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraNontradeHttpsGlobalHosts, 10));
        for (String host : extraNontradeHttpsGlobalHosts) {
            extraNontradeHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraNontradeHttpsGlobal = new Pair<>("nontrade_https_global", CollectionsKt.toMutableList(extraNontradeHttpsGlobalBeans));
        // Extra nontrade_wss keys, like the alt ones, pass Long.MAX_VALUE rather than the 0L used
        // by other wss keys.
        Iterable<String> extraNontradeWssNvHosts = NontradeWssExtraHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraNontradeWssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraNontradeWssNvHosts, 10));
        for (String host : extraNontradeWssNvHosts) {
            extraNontradeWssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraNontradeWssNv = new Pair<>("nontrade_wss_nv", CollectionsKt.toMutableList(extraNontradeWssNvBeans));
        Iterable<String> extraNontradeWssGlobalHosts = NontradeWssExtraHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraNontradeWssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraNontradeWssGlobalHosts, 10));
        for (String host : extraNontradeWssGlobalHosts) {
            extraNontradeWssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraNontradeWssGlobal = new Pair<>("nontrade_wss_global", CollectionsKt.toMutableList(extraNontradeWssGlobalBeans));
        // Extra trade_https has _nv, _hk and _global keys, read from TradeHttpsExtraHosts getters
        // with matching names.
        Iterable<String> extraTradeHttpsNvHosts = TradeHttpsExtraHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraTradeHttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeHttpsNvHosts, 10));
        for (String host : extraTradeHttpsNvHosts) {
            extraTradeHttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraTradeHttpsNv = new Pair<>("trade_https_nv", CollectionsKt.toMutableList(extraTradeHttpsNvBeans));
        Iterable<String> extraTradeHttpsHkHosts = TradeHttpsExtraHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> extraTradeHttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeHttpsHkHosts, 10));
        for (String host : extraTradeHttpsHkHosts) {
            extraTradeHttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraTradeHttpsHk = new Pair<>("trade_https_hk", CollectionsKt.toMutableList(extraTradeHttpsHkBeans));
        Iterable<String> extraTradeHttpsGlobalHosts = TradeHttpsExtraHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraTradeHttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeHttpsGlobalHosts, 10));
        for (String host : extraTradeHttpsGlobalHosts) {
            extraTradeHttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraTradeHttpsGlobal = new Pair<>("trade_https_global", CollectionsKt.toMutableList(extraTradeHttpsGlobalBeans));
        // Extra trade_wss reads three lists from TradeWssExtraHosts with 0L. There is no _mena key
        // for trade_wss in this config.
        Iterable<String> extraTradeWssNvHosts = TradeWssExtraHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraTradeWssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeWssNvHosts, 10));
        for (String host : extraTradeWssNvHosts) {
            extraTradeWssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair extraTradeWssNv = new Pair<>("trade_wss_nv", CollectionsKt.toMutableList(extraTradeWssNvBeans));
        Iterable<String> extraTradeWssHkHosts = TradeWssExtraHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> extraTradeWssHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeWssHkHosts, 10));
        for (String host : extraTradeWssHkHosts) {
            extraTradeWssHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair extraTradeWssHk = new Pair<>("trade_wss_hk", CollectionsKt.toMutableList(extraTradeWssHkBeans));
        Iterable<String> extraTradeWssGlobalHosts = TradeWssExtraHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraTradeWssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeWssGlobalHosts, 10));
        for (String host : extraTradeWssGlobalHosts) {
            extraTradeWssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair extraTradeWssGlobal = new Pair<>("trade_wss_global", CollectionsKt.toMutableList(extraTradeWssGlobalBeans));
        // Extra trade_v2_https is the only group in this config with four suffixes.
        Iterable<String> extraTradeV2HttpsNvHosts = TradeV2HttpsExtraHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraTradeV2HttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeV2HttpsNvHosts, 10));
        for (String host : extraTradeV2HttpsNvHosts) {
            extraTradeV2HttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraTradeV2HttpsNv = new Pair<>("trade_v2_https_nv", CollectionsKt.toMutableList(extraTradeV2HttpsNvBeans));
        Iterable<String> extraTradeV2HttpsHkHosts = TradeV2HttpsExtraHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> extraTradeV2HttpsHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeV2HttpsHkHosts, 10));
        for (String host : extraTradeV2HttpsHkHosts) {
            extraTradeV2HttpsHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraTradeV2HttpsHk = new Pair<>("trade_v2_https_hk", CollectionsKt.toMutableList(extraTradeV2HttpsHkBeans));
        // the mena entry is built from the hk hosts
        Iterable<String> extraTradeV2HttpsMenaHosts = TradeV2HttpsExtraHosts.INSTANCE.getHkHosts();
        // These beans are new objects even though they hold the same host strings as the
        // trade_v2_https_hk list. Changing a bean in one list does not reach the other, though
        // both start equal.
        Collection<SortedBizDomainBean> extraTradeV2HttpsMenaBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeV2HttpsMenaHosts, 10));
        for (String host : extraTradeV2HttpsMenaHosts) {
            extraTradeV2HttpsMenaBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraTradeV2HttpsMena = new Pair<>("trade_v2_https_mena", CollectionsKt.toMutableList(extraTradeV2HttpsMenaBeans));
        Iterable<String> extraTradeV2HttpsGlobalHosts = TradeV2HttpsExtraHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraTradeV2HttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeV2HttpsGlobalHosts, 10));
        for (String host : extraTradeV2HttpsGlobalHosts) {
            extraTradeV2HttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        Pair extraTradeV2HttpsGlobal = new Pair<>("trade_v2_https_global", CollectionsKt.toMutableList(extraTradeV2HttpsGlobalBeans));
        // Extra trade_v2_wss uses TradeV2WssExtraHosts getters named after the suffixes, unlike
        // the positional ListRegistry sources of the other two configs.
        Iterable<String> extraTradeV2WssNvHosts = TradeV2WssExtraHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraTradeV2WssNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeV2WssNvHosts, 10));
        for (String host : extraTradeV2WssNvHosts) {
            extraTradeV2WssNvBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair extraTradeV2WssNv = new Pair<>("trade_v2_wss_nv", CollectionsKt.toMutableList(extraTradeV2WssNvBeans));
        Iterable<String> extraTradeV2WssHkHosts = TradeV2WssExtraHosts.INSTANCE.getHkHosts();
        Collection<SortedBizDomainBean> extraTradeV2WssHkBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeV2WssHkHosts, 10));
        for (String host : extraTradeV2WssHkHosts) {
            extraTradeV2WssHkBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair extraTradeV2WssHk = new Pair<>("trade_v2_wss_hk", CollectionsKt.toMutableList(extraTradeV2WssHkBeans));
        Iterable<String> extraTradeV2WssGlobalHosts = TradeV2WssExtraHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraTradeV2WssGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraTradeV2WssGlobalHosts, 10));
        for (String host : extraTradeV2WssGlobalHosts) {
            extraTradeV2WssGlobalBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", 0L));
        }
        Pair extraTradeV2WssGlobal = new Pair<>("trade_v2_wss_global", CollectionsKt.toMutableList(extraTradeV2WssGlobalBeans));
        // Extra h5_https beans use "/check/status.html" as the first path, like the alt config,
        // but read from H5HttpsHtmlAltHosts.
        Iterable<String> extraH5HttpsNvHosts = H5HttpsHtmlAltHosts.INSTANCE.getNvHosts();
        Collection<SortedBizDomainBean> extraH5HttpsNvBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraH5HttpsNvHosts, 10));
        for (String host : extraH5HttpsNvHosts) {
            extraH5HttpsNvBeans.add(new SortedBizDomainBean(host, "/check/status.html", "/check/status", Long.MAX_VALUE));
        }
        Pair extraH5HttpsNv = new Pair<>("h5_https_nv", CollectionsKt.toMutableList(extraH5HttpsNvBeans));
        Iterable<String> extraH5HttpsGlobalHosts = H5HttpsHtmlAltHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraH5HttpsGlobalBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraH5HttpsGlobalHosts, 10));
        for (String host : extraH5HttpsGlobalHosts) {
            extraH5HttpsGlobalBeans.add(new SortedBizDomainBean(host, "/check/status.html", "/check/status", Long.MAX_VALUE));
        }
        // 23 distinct keys. As in the other maps, the h5_https_global pair is built inline as the
        // final argument.
        HashMap extraDomainMap = MapsKt.hashMapOf(extraStHttpsNv, extraStHttpsGlobal, extraStWssNv, extraStWssGlobal,
                extraNontradeHttpsNv, extraNontradeHttpsGlobal, extraNontradeWssNv, extraNontradeWssGlobal,
                extraTradeHttpsNv, extraTradeHttpsHk, extraTradeHttpsGlobal, extraTradeWssNv, extraTradeWssHk,
                extraTradeWssGlobal, extraTradeV2HttpsNv, extraTradeV2HttpsHk, extraTradeV2HttpsMena,
                extraTradeV2HttpsGlobal, extraTradeV2WssNv, extraTradeV2WssHk, extraTradeV2WssGlobal, extraH5HttpsNv,
                new Pair<>("h5_https_global", CollectionsKt.toMutableList(extraH5HttpsGlobalBeans)));
        // The extra backup list reads H5HttpsGlobalHosts and uses "/check/status" for both paths,
        // so its beans differ from the main map's h5_https_global beans in their first path.
        Iterable<String> extraBackupHosts = H5HttpsGlobalHosts.INSTANCE.getGlobalHosts();
        Collection<SortedBizDomainBean> extraBackupBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(extraBackupHosts, 10));
        for (String host : extraBackupHosts) {
            extraBackupBeans.add(new SortedBizDomainBean(host, "/check/status", "/check/status", Long.MAX_VALUE));
        }
        HashMap extraBackupDomainMap = MapsKt.hashMapOf(new Pair<>("h5_https_global", CollectionsKt.toMutableList(extraBackupBeans)));
        // Last of the three configs, built with the same fixed arguments and defaultHosts
        // reference as the other two.
        extraDomainConfig = new SortedDomainBean(30L, 0L, defaultHosts, true, extraDomainMap, extraBackupDomainMap);
        // Runs only after extraDomainConfig is assigned on the line above, so the final field
        // receives the built object. Both fields then name the same SortedDomainBean.
        activeDomainConfig = extraDomainConfig;
    }

    /**
     * activeDomainConfig is final and set once during class initialization, so every call returns
     * the same extraDomainConfig object.
     */
    public static SortedDomainBean getActiveDomainConfig() {
        return activeDomainConfig;
    }

    /**
     * Returns the list the field names now. Edits made in place through this CopyOnWriteArrayList
     * reach every holder of the same reference, while setDefaultHosts swaps which list the field
     * names.
     */
    public static CopyOnWriteArrayList<String> getDefaultHosts() {
        return defaultHosts;
    }

    /**
     * Only rebinds this static field. The three configs were built earlier with the list the field
     * held then. The field is neither final nor volatile, so threads other than the writer see the
     * new list only through synchronization that callers provide.
     */
    public static void setDefaultHosts(CopyOnWriteArrayList<String> copyOnWriteArrayList) {
        defaultHosts = copyOnWriteArrayList;
    }
}
