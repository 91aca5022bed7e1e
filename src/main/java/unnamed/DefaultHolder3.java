/*
 * Offers one static c72(0) and builds a new c72(0, 1, null) per call.
 */
package unnamed;

/**
 * 默认实例
 */
public abstract class DefaultHolder3 {
    public static final c72 DEFAULT = new c72(0);

    // 使用默认参数创建新实例
    public static final c72 newInstance() {
        return new c72(0, 1, null);
    }
}
