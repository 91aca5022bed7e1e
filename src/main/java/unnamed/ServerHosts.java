/*
 * Holds three fixed host lists, primary, secondary and fallback, built once in the static
 * initializer. In this code all three hold the same single host:port entry, and the getters return
 * those static lists from any instance.
 */
package unnamed;

import java.util.List;

public final class ServerHosts {
    public static final ServerHosts instance;
    public static final List primaryHosts;
    public static final List secondaryHosts;
    public static final List fallbackHosts;

    static {
        ServerHosts serverHosts = new ServerHosts();
        instance = serverHosts;
        primaryHosts = CollectionUtils.listOf(new String[]{"server1.example:18008"});
        secondaryHosts = CollectionUtils.listOf(new String[]{"server1.example:18008"});
        fallbackHosts = CollectionUtils.listOf(new String[]{"server1.example:18008"});
    }

    public final List getPrimaryHosts() {
        return primaryHosts;
    }

    public final List getFallbackHosts() {
        return fallbackHosts;
    }

    public final List getSecondaryHosts() {
        return secondaryHosts;
    }
}
