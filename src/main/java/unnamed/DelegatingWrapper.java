/*
 * Abstract wrapper whose toString returns delegate().toString(), throwing NullPointerException
 * when delegate() yields null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 代理包装器基类。
 * toString 委托给底层对象。
 */
public abstract class DelegatingWrapper{
    public abstract Object delegate();

    @NotNull
    @Override
    public String toString() {
        return this.delegate().toString();
    }
}
