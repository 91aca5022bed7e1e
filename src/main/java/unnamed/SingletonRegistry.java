/*
 * Supplies one process-wide registry, created lazily by RegistryFactory, or a shared empty
 * registry when the singleton switch is off.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class SingletonRegistry {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile SingletonRegistry sInstance;
    public static final SingletonRegistry EMPTY = new SingletonRegistry(true);
    /**
     * 是否使用单例
     */
    public static boolean sEnabled = true;

    public final Map entries;

    /**
     * The flag is ignored; every instance built through this constructor has an immutable empty
     * map.
     */
    public SingletonRegistry(boolean ignore) {
        entries = Collections.emptyMap();
    }

    public static SingletonRegistry getInstance() {
        // sEnabled is checked on every call, so turning it off later returns EMPTY even after
        // sInstance has been created.
        if (!sEnabled) {
            return EMPTY;
        }
        SingletonRegistry inst = sInstance;
        if (inst == null) {
            synchronized (SingletonRegistry.class) {
                inst = sInstance;
                if (inst == null) {
                    inst = RegistryFactory.create();
                    sInstance = inst;
                }
            }
        }
        return inst;
    }

}
