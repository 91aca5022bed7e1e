package unnamed;

/**
 * 创建 {@link Component} 的工厂。
 *
 * @see #create(ComponentRegistry, boolean)
 */
public interface ComponentFactory {

    /**
     * 创建组件。
     *
     * @return 组件
     */
    Component create(ComponentRegistry dataBusRegistry,
               boolean autoResetDisabled);
}
