/*
 * Builds a new Scope2 from a ScopeConfig's left, top, right and bottom values, in that order.
 */
package unnamed;

// 配置对象转换器：ScopeConfig -> Scope2
public abstract class ConfigConverter {

    public static final Scope2 convert(ScopeConfig config) {
        return new Scope2(
                config.getLeft(),
                config.getTop(),
                config.getRight(),
                config.getBottom());
    }
}
